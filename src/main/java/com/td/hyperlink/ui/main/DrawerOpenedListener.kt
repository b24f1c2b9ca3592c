/*
 * Makes an opened drawer's view clickable, so its touches are consumed instead of reaching views
 * underneath.
 */
package com.td.hyperlink.ui.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerOpenedListener:DrawerLayout.SimpleDrawerListener()  {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        drawerView.isClickable = true
    }
}
