/*
 * Answers questions about the active network connection: whether one is connected, and a type
 * code for reports. For Wi-Fi that code is the signal strength (RSSI in dBm); for a cellular
 * network it is the TelephonyManager network type (1 GPRS … 13 LTE … 20 NR); with no network it
 * is 0.
 */
package com.td.hyperlink.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

@Suppress("DEPRECATION")
object NetUtil {
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun getNetWorkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo ?: return 0
        if (info.type == ConnectivityManager.TYPE_WIFI) {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wifi.connectionInfo.rssi
        }
        return info.subtype
    }
}
