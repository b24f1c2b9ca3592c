/*
 * Queries the PackageManager for installed apps and turns the results into AppInfo records holding
 * a package name, a class name, a label and an icon. getShareApps feeds both getShareAppList,
 * which drops entries whose labels contain any listed substring, and isExistEmail, which stops at
 * the first label matching a mail-related substring. loadNetworkAppList instead walks every
 * installed package together with its permissions and keeps those that request INTERNET. Labels
 * and icons are loaded per entry, and nothing is cached between calls, so each call does the full
 * package-manager work again.
 */
package com.td.hyperlink.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

import androidx.annotation.RequiresApi

import com.common.log.LogUtils
import com.td.hyperlink.model.AppInfo

import java.security.MessageDigest
import java.util.Base64

@SuppressLint("WrongConstant,QueryPermissionsNeeded")
object ShareAppUtil {

    /**
     * For each signing certificate, this hashes the certificate bytes with the SHA MessageDigest
     * and logs the Base64 form. Any failure is printed and swallowed, and the function returns
     * nothing either way.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getAppSha(context: Context) {
        try {
            val packageInfo = context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            for (sign in packageInfo.signatures) {
                // A new digest per signature keeps each hash independent of the one before it.
                val md = MessageDigest.getInstance("SHA")
                md.update(sign.toByteArray())
                val key = Base64.getEncoder().encodeToString(md.digest())
                LogUtils.i("MainActivity", "keyHash : $key")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This matches activities that declare ACTION_MAIN with CATEGORY_DEFAULT; the 0 flags argument
     * adds no further filtering.
     */
    private fun getShareApps(context: Context): ArrayList<ResolveInfo> {
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT)
        val packageManager: PackageManager = context.packageManager
        return packageManager.queryIntentActivities(mainIntent, 0) as ArrayList<ResolveInfo>
    }

    /**
     * A null requestedPermissions array, as for a package that requests no permissions, counts as
     * having no internet permission.
     */
    val PackageInfo.hasInternetPermission: Boolean
        get() = this.requestedPermissions?.any { it == Manifest.permission.INTERNET } ?: false

    fun getShareAppList(context: Context): ArrayList<AppInfo> {
        val appList = ArrayList<AppInfo>() //用来存储获取的应用信息数据
        val packageManager: PackageManager = context.packageManager
        val resolveInfos = getShareApps(context)
        for (reInfo in resolveInfos) {
            val info = AppInfo()
            info.appPkgName = reInfo.activityInfo.packageName;
            info.appLauncherName = reInfo.activityInfo.name;
            info.appName = reInfo.loadLabel(packageManager).toString();
            info.appIcon = reInfo.loadIcon(packageManager);
            // The matching is a case-sensitive substring search, so a label containing only
            // lower-case "mail" is still kept, while "Gmail" contains "mail", not "Mail", and is
            // also kept.
            if (!info.appName.contains("蓝牙") &&
                    !info.appName.contains("Bluetooth") &&
                    !info.appName.contains("PDF") &&
                    !info.appName.contains("WPS") &&
                    !info.appName.contains("图片") &&
                    !info.appName.contains("便签") &&
                    !info.appName.contains("淘宝") &&
                    !info.appName.contains("电子邮件") &&
                    !info.appName.contains("Mail") &&
                    !info.appName.contains("笔记") &&
                    !info.appName.contains("Notes")) {
                appList.add(info)
            }
        }
        return appList
    }

    fun isExistEmail(context: Context): Boolean {
        val packageManager = context.packageManager

        val resolveInfos = getShareApps(context)
        for (reInfo in resolveInfos) {
            val info = AppInfo()
            info.appPkgName = reInfo.activityInfo.packageName;
            info.appLauncherName = reInfo.activityInfo.name;
            info.appName = reInfo.loadLabel(packageManager).toString();
            info.appIcon = reInfo.loadIcon(packageManager);
            // This returns true on the first label containing either listed term or "Mail", and
            // false if none match or the query returns nothing.
            if (info.appName.contains("邮箱") ||
                    info.appName.contains("邮件") ||
                    info.appName.contains("Mail")) {
                return true
            }
        }

        return false
    }

    fun loadNetworkAppList(ctx: Context): java.util.ArrayList<AppInfo> {
        // getInstalledPackages also returns system packages such as "android"
        val packageManager = ctx.packageManager
        val packs: MutableList<PackageInfo> = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        val tmpList = ArrayList<AppInfo>()

        for (packageInfo in packs) {
            // The "android" system package is kept whatever permissions it requests, as the
            // comment above notes it appears among installed packages.
            if (packageInfo.hasInternetPermission || packageInfo.packageName == "android") {
                val appInfo = packageInfo.applicationInfo
                val appName = appInfo.loadLabel(packageManager).toString()
                val appIcon = appInfo.loadIcon(packageManager)
                tmpList.add(AppInfo().apply {
                    this.appIcon = appIcon;
                    this.appName = appName;
                    // appLauncherName here takes ApplicationInfo.name, the class name of the app's
                    // Application, not an activity name as in getShareAppList.
                    this.appLauncherName = appInfo.name;
                    this.appPkgName = appInfo.packageName
                })
            }
        }

        return tmpList
    }

}
