/*
 * Forwards connectivity-change broadcasts to the one registered listener, passing whether NetUtil
 * reports the network as connected. Broadcasts with any other action are only logged.
 */
package com.td.hyperlink.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.common.log.LogUtils
import com.td.hyperlink.listener.OnNetChangeListener
import com.td.hyperlink.util.NetUtil

@Suppress("DEPRECATION")
class NetTypeReceiver : BroadcastReceiver() {

    /**
     * Holds one listener at a time; when it is null, connectivity broadcasts are logged and then
     * dropped.
     */
    var listener: OnNetChangeListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent!!.action
        LogUtils.i("-----------","接收到的广播为：" + action)
        when (action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                listener?.onNetChangeListener(NetUtil.isNetworkConnected(context!!))
            }
        }
    }

    fun setOnNetChangeListener(listener: OnNetChangeListener) {
        this.listener = listener
    }

}
