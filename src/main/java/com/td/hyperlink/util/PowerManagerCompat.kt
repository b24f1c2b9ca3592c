/*
 * Tells whether the system's battery saver is on, so the main screen can warn once that power
 * saving may cut the VPN connection.
 */
package com.td.hyperlink.util

import android.content.Context
import android.os.PowerManager

object PowerManagerCompat {
    fun isPowerSaveMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
}
