/*
 * Switches the status bar icons between dark (for light screens) and light (for dark screens).
 */
package com.td.hyperlink.util

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarUtils {
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }
}
