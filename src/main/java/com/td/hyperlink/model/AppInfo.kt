/*
 * Describes one app by its name, package name, launcher entry and icon. The icon is null until it
 * is set.
 */
package com.td.hyperlink.model

import android.graphics.drawable.Drawable

/**
 * app信息
 *
 */
class AppInfo {
    //app名
    var appName: String = ""
    //app包名
    var appPkgName: String = ""
    //app入口
    var appLauncherName: String = ""
    //app图标
    var appIcon: Drawable? = null
    override fun toString(): String {
        return "AppInfo(appName='$appName', appPkgName='$appPkgName', appLauncherName='$appLauncherName', appIcon=$appIcon)"
    }

}
