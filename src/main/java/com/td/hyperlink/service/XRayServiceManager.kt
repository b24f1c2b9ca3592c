/*
 * Coordinates the VPN service and the xray core, which is a single XRayPoint kept for the life of
 * the process. startXRay launches LocalVpnService as a foreground service. Assigning
 * serviceControl copies the service's package and native-library paths into the core.
 * startXrayPoint then loads the saved node settings and runs the loop. The core calls back through
 * XRayCallback, which reaches the service through the same soft reference. Stopping clears
 * isServiceStarted, removes the foreground notification and can announce the change with a
 * "com.td.hyperlink" broadcast.
 */
package com.td.hyperlink.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log

import androidx.core.app.NotificationCompat

import client.Client
import client.VPNServiceSupportsSet
import client.XRayPoint

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.ServerConfig
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.Utils
import com.tencent.mmkv.MMKV

import go.Seq

import java.lang.ref.SoftReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object XRayServiceManager {

    /**
     * Wall-clock milliseconds of the last setup callback that succeeded.
     */
    private var lastQueryTime = 0L
    private var mNotificationManager: NotificationManager? = null
    /**
     * Builder for the foreground notification; set by showNotification and cleared by
     * cancelNotification.
     */
    private var mBuilder: NotificationCompat.Builder? = null
    private const val NOTIFICATION_ID = 2
    private const val NOTIFICATION_PENDING_INTENT_CONTENT = 0
    private const val NOTIFICATION_PENDING_INTENT_STOP_XRAY = 1
    private const val NOTIFICATION_ICON_THRESHOLD = 3000

    //xray服务状态
    var isServiceStarted = false
    private val TAG = "XRayServiceManager"

    private val settingsStorage by lazy { MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE) }

    /**
     * Created once when the object is first used, so every core callback comes back into this
     * manager.
     */
    val xrayPoint: XRayPoint = Client.newConfig(XRayCallback())
    var currentConfig: ServerConfig? = null

    /**
     * The referent can be cleared at any time, so readers must null-check it. Assigning a control
     * whose service is live pushes its paths and context into xrayPoint; assigning null only
     * clears the field.
     */
    var serviceControl: SoftReference<ServiceControl>? = null
        set(value) {
            field = value
            value?.get()?.getService()?.applicationContext?.let {
                xrayPoint.packageName = Utils.packagePath(it)
                xrayPoint.packageCodePath = it.applicationInfo.nativeLibraryDir + "/"
                Seq.setContext(it)
            }
        }

    /**
     * Set by startXRay; reading it before that call throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun onReStart() {
        LogUtils.i("----------","重连并停止服务")
        // Does nothing unless the service is marked as running. The flag is cleared before
        // stopping so that other calls see the new state at once.
        if (isServiceStarted) {
            isServiceStarted = false
            (serviceControl?.get()?.getService() as LocalVpnService).stopService()
            // Waits one second, then polls isRunning until the core reports it has stopped, so
            // type 2 is broadcast only after the loop has ended.
            GlobalScope.launch {
                delay(1000)
                while (isRunning()) Log.i("----------","正在停止服务")
                // vpn已经关闭，可以重启了
                sendBroadCast(2)
            }
        }
    }

    /**
     * Sent through App.context as an implicit broadcast; type 1 follows an interrupted stop and
     * type 2 follows a completed restart stop.
     */
    fun sendBroadCast(type: Int) {
        val intent = Intent()
        intent.action = "com.td.hyperlink"
        intent.putExtra("type", type)
        App.context.sendBroadcast(intent)
    }
    fun startXRay(context: Context) {
        LogUtils.i("-----","启动vpn服务")
        XRayServiceManager.context = context
        // The platform requires the started service to call startForeground soon after;
        // showNotification does that.
        context.startForegroundService(Intent(context.applicationContext, LocalVpnService::class.java))
        // Marked true as soon as the start is requested, before the service or core is actually
        // running.
        isServiceStarted = true
    }

    /**
     * Any exception from checkJson or runLoop is logged and swallowed, so the caller gets no sign
     * of failure.
     */
    fun startXrayPoint(path: String) {
        Seq.setContext(App.context)
        LogUtils.i("---------","开始配置xray")
        val nodeInfo = SPManager.getNodeInfo()
        xrayPoint.connectHost = nodeInfo.nodeAddress
        xrayPoint.setNeedWs(nodeInfo.needWs == 1)
        xrayPoint.nodePort = nodeInfo.nodePort
        // The CDN IP is set only for ws nodes; for other nodes the shared xrayPoint keeps whatever
        // value an earlier call left.
        if (nodeInfo.needWs == 1){
            xrayPoint.setNodeCdnIp(Constants.CDN_IP)
            LogUtils.i(TAG, "设置的cdnIp为：" + xrayPoint.nodeCdnIp)
        }
        xrayPoint.setNeedWsPath(nodeInfo.nodeWsPath)
        xrayPoint.setUserUuid(nodeInfo.uuid)
        xrayPoint.setRoleForRoute(
            SPManager.getVpnMode().toString()
        )
        xrayPoint.setFilePath(path)
        xrayPoint.setNotAdvertise(SPManager.getAdFilter())
        // An empty flow leaves the previous xtlsFlow setting on xrayPoint unchanged.
        if (nodeInfo.xtlsFlow.isNotEmpty()){
            xrayPoint.setXtlsFlow(nodeInfo.xtlsFlow)
        }
        LogUtils.i("---------","配置xray完成")
        try {
            // 生成的json含有用户uuid，不写入日志
            xrayPoint.checkJson()
            LogUtils.i(TAG, "json配置完成")
            xrayPoint.runLoop()
        } catch (e: Exception) {
            e.printStackTrace();
            LogUtils.d("com.td.hyperlink", "启动xray异常：$e")
        }
    }

    /**
     * The notification is always removed. The service is stopped only if the flag was set, while
     * the type 1 broadcast depends on isSend alone.
     */
    fun stopService(isSend: Boolean) {
        LogUtils.i(TAG, "服务状态：$isServiceStarted,$isSend");
        cancelNotification()
        if (isServiceStarted) {
            isServiceStarted = false
            (serviceControl?.get()?.getService() as LocalVpnService).stopService()
        }

        if (isSend) {
            // 中断广播
            LogUtils.i(TAG, "发送中断广播")
            sendBroadCast(1)
        }

    }


    private fun cancelNotification() {
        val service = serviceControl?.get()?.getService() ?: return

        // Passing true also removes the notification that showNotification posted.
        service.stopForeground(true)

        mBuilder = null
    }

    fun stopXrayPoint() {
        // stopLoop runs on the Default dispatcher so the caller does not block. The notification
        // is cancelled right away, possibly before the loop has actually ended.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                xrayPoint.stopLoop()
            } catch (e: Exception) {
                Log.d("com.td.hyperlink", e.toString())
            }
        }
        cancelNotification()
    }

    /**
     * isRunning reflects the core, while isServiceRunning reflects only the flag, so the two can
     * differ, for example between startXRay and runLoop.
     */
    fun isRunning() = xrayPoint.isRunning
    fun isServiceRunning()= isServiceStarted
    private fun createNotificationChannel(): String {
        val chan = NotificationChannel(
            "RAY_NG_M_CH_ID",
            "Hyperlink Background Service",
            NotificationManager.IMPORTANCE_HIGH
        )
        chan.lightColor = Color.DKGRAY
        chan.importance = NotificationManager.IMPORTANCE_NONE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // With no live service the manager is null, so the channel is silently not created, yet
        // its ID is still returned.
        getNotificationManager()?.createNotificationChannel(chan)
        return "RAY_NG_M_CH_ID"
    }

    /**
     * Cached from the first live service and kept after that service is gone.
     */
    private fun getNotificationManager(): NotificationManager? {
        if (mNotificationManager == null) {
            val service = serviceControl?.get()?.getService() ?: return null
            mNotificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return mNotificationManager
    }

    /**
     * For setup and shutdown, 0 means success and -1 means failure or no service.
     */
    class XRayCallback : VPNServiceSupportsSet {

        override fun onEmitStatus(status: Long, message: String?): Long {
            return 0
        }

        override fun protect(fd: Long): Long {
            val service = serviceControl?.get() ?: return 0
            // Returns 0 when vpnProtect succeeds and 1 when it fails. It also returns 0 when the
            // control reference is already gone.
            return if (service.vpnProtect(fd.toInt())) 0 else 1
        }

        override fun prepare(): Long {
            return 0
        }

        override fun shutdown(): Long {
            val service = serviceControl?.get() ?: return -1
            try {
                LogUtils.i(TAG, "回调接口")
                // The service is stopped only while the core still reports running.
                if (isRunning()) {
                    service.stopService()
                }
            } catch (e: Exception) {
                Log.d("com.td.hyperlink", e.toString())
                return -1
            }
            return 0
        }

        override fun setup(parameters: String): Long {
            val service = serviceControl?.get() ?: return -1
            try {
                // The string the core supplies is passed straight to the service's startService.
                service.startService(parameters)
                lastQueryTime = System.currentTimeMillis()
            } catch (e: Exception) {
                Log.d("com.td.hyperlink", e.toString())
                return -1
            }
            return 0
        }
    }

    fun showNotification() {
        val service = serviceControl?.get()?.getService() ?: return
        // PendingIntent.FLAG_IMMUTABLE is mandatory when targeting Android 12 or later; tapping
        // the notification opens MainActivity.
        val flags =   PendingIntent.FLAG_IMMUTABLE
        val startMainIntent = Intent(service, MainActivity::class.java)
        val contentPendingIntent = PendingIntent.getActivity(service, NOTIFICATION_PENDING_INTENT_CONTENT, startMainIntent, flags)
        val intent = Intent("com.v2ray.ang.action.service")
        intent.setPackage("com.td.hyperlink")
        intent.putExtra("key", 4)
        val channelId = createNotificationChannel()

        mBuilder = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.mipmap.app_logo)
            .setContentTitle(App.context.getString(R.string.app_name))
            .setContentInfo(App.context.getString(R.string.server_running))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
            .setContentIntent(contentPendingIntent)
        // Promotes the service to the foreground under NOTIFICATION_ID, which satisfies the
        // requirement that startForegroundService creates.
        service.startForeground(NOTIFICATION_ID, mBuilder?.build())
    }
}
