/*
 * Gives the device's IPv4 address as dotted text: on Wi-Fi the address the Wi-Fi connection holds,
 * otherwise the first non-loopback IPv4 address of any network interface; "" when there is none.
 */
package com.td.hyperlink.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface

@Suppress("DEPRECATION")
object IPUtil {
    fun getIPAddress(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The int holds the address in little-endian byte order.
            val ip = wifi.connectionInfo.ipAddress
            return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
        }
        for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return "") {
            for (address in networkInterface.inetAddresses) {
                if (!address.isLoopbackAddress && address is Inet4Address) return address.hostAddress ?: ""
            }
        }
        return ""
    }
}
