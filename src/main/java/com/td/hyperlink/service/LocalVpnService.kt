/*
 * The VpnService that carries the tunnel. On start it registers itself with XRayServiceManager,
 * goes to the foreground with the manager's notification and starts the xray core on a background
 * thread, reading the settings folder the splash screen copies the config assets to. The core
 * calls back into startService with "mtu,address/prefix,route/prefix,dns" (see client.XRayPoint);
 * the tunnel is built from those values and MainActivity is told with a type 2 broadcast. If the
 * core does not come up, or the system revokes the VPN, the manager stops everything and sends
 * type 1.
 */
package com.td.hyperlink.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.td.hyperlink.R
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocalVpnService : VpnService(), ServiceControl {

    private var tunnel: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        XRayServiceManager.serviceControl = SoftReference(this)
        XRayServiceManager.showNotification()
        GlobalScope.launch(Dispatchers.IO) {
            XRayServiceManager.startXrayPoint(getExternalFilesDir("setting")!!.path)
            if (!XRayServiceManager.isRunning()) XRayServiceManager.stopService(true)
        }
        return START_NOT_STICKY
    }

    override fun onRevoke() {
        XRayServiceManager.stopService(true)
    }

    override fun getService(): Service = this

    override fun startService(parameters: String) {
        val (mtu, address, route, dns) = parameters.split(",")
        val builder = Builder().setSession(getString(R.string.app_name)).setMtu(mtu.toInt())
        address.split("/").let { builder.addAddress(it[0], it[1].toInt()) }
        route.split("/").let { builder.addRoute(it[0], it[1].toInt()) }
        builder.addDnsServer(dns)
        tunnel?.close()
        tunnel = builder.establish() ?: throw IllegalStateException("VPN permission not granted")
        XRayServiceManager.sendBroadCast(2)
    }

    override fun stopService() {
        XRayServiceManager.stopXrayPoint()
        tunnel?.close()
        tunnel = null
        stopSelf()
    }

    override fun vpnProtect(socket: Int): Boolean = protect(socket)
}
