/*
 * Network probe started by App: watches for a Wi-Fi and for a cellular network, and whenever one
 * becomes available reports its transport (NetworkCapabilities.TRANSPORT_WIFI or
 * TRANSPORT_CELLULAR) to the optional listener and the log.
 */
package com.td.hyperlink.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.common.log.LogUtils
import com.td.hyperlink.listener.OnNetChangeTypeListener

class NetWorkUtil {
    var listener: OnNetChangeTypeListener? = null

    fun getWifiNetwork(context: Context) = request(context, NetworkCapabilities.TRANSPORT_WIFI)

    fun getCellularNetwork(context: Context) = request(context, NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun request(context: Context, transport: Int) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(transport)
            .build()
        manager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                LogUtils.i("-----------", "Network available, transport $transport")
                listener?.onSuccess(transport)
            }
        })
    }
}
