/*
 * Reads facts about the phone for request headers and reports: the Android ID (the app's older
 * device id), the model, the Android version and the hardware (CPU) name.
 */
package com.td.hyperlink.util

import android.os.Build
import com.td.hyperlink.base.App

object PhoneUtil {
    fun getPhoneId(): String = DeviceIdUtil.getAndroidId(App.context)

    fun getDeviceModel(): String? = Build.MODEL

    fun getDeviceAndroidVersion(): String? = Build.VERSION.RELEASE

    fun getCpuName(): String = Build.HARDWARE
}
