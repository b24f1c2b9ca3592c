/*
 * Sends errors and analytics events to Flurry, and for reportAnalysisEvent to AppsFlyer as well,
 * packing details into string maps. catchError and reportConnectFail add the device id, IP
 * address, network type, Android version, model and CPU, which they take from other helpers.
 */
package com.td.hyperlink.util

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.flurry.android.FlurryAgent
import com.td.hyperlink.base.App
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LogReportUtil {
    fun catchError(name: String, info: String, ex: Exception) {
        val hashMap: HashMap<String, String> = HashMap()
        // Takes the device id from the application-wide App.context, so callers need not pass a
        // Context; the whole map goes to Flurry as a single JSON string in the error message
        // argument.
        hashMap.put("error_device_id",DeviceIdUtil.getDeviceId(App.context))
        hashMap.put("error_name",info)
        FlurryAgent.onError(name, GsonUtil.mapToJson(hashMap),ex)
    }
    fun reportConnectFail(context: Context) {
        val hashMap: HashMap<String, String> = HashMap()
        hashMap.put("ip"   , IPUtil.getIPAddress(context))
        hashMap.put("netState"    , NetUtil.getNetWorkType(context).toString())
        // These assertions throw if PhoneUtil returns null, before the event is logged.
        hashMap.put("android_version", PhoneUtil.getDeviceAndroidVersion()!!)
        hashMap.put("phone_type"  , PhoneUtil.getDeviceModel()!!)
        hashMap.put("phone_cpu", PhoneUtil.getCpuName())
        FlurryAgent.logEvent("connect_fail",hashMap)
    }


    fun reportError(name:String,info:String) {
        val hashMap: HashMap<String, String> = HashMap()
        hashMap.put("error_name",name)
        hashMap.put("error_info",info)
        // Sent as an ordinary event named crash_error, not through the Flurry error call that
        // catchError uses.
        FlurryAgent.logEvent("crash_error",hashMap)
    }
    fun reportAnalysisEvent(context: Context, name: String, info: String) {
        //数据分析上报
        GlobalScope.launch {
            // Runs in GlobalScope, so the caller returns at once and the work is tied to no
            // screen's lifecycle. AppsFlyer receives the info string as an attribute, while Flurry
            // gets only the event name.
            val map = HashMap<String, Any>()
            map["info"] = info
            AppsFlyerLib.getInstance().logEvent(context, name, map)
            FlurryAgent.logEvent(name)
        }
    }

    /**
     * Passes the caller's map straight to Flurry under the given event type.
     */
    fun reportEvent(type: String, map: HashMap<String, String>) {
        //数据分析上报
        FlurryAgent.logEvent(type,map)
    }
}
