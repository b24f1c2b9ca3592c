/*
 * Reads the installed app's version name and version code from the PackageManager, and tells
 * whether another package (such as the Play Store) is installed on the device.
 */
package com.td.hyperlink.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.td.hyperlink.base.App

object CheckVersionUtil {
    /**
     * The versionName from the manifest, e.g. "2.0.70"; null when the manifest has none.
     */
    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun getAppVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    fun isPackageInstalled(packageName: String): Boolean = try {
        App.context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
