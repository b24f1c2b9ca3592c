/*
 * Reads facts about the phone for request headers and reports: the Android ID (the app's older
 * device id), the model, the Android version and the hardware (CPU) name.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.td.hyperlink.base.App

object PhoneUtil {
    @SuppressLint("HardwareIds")
    fun getPhoneId(): String =
        Settings.Secure.getString(App.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getDeviceModel(): String? = Build.MODEL

    fun getDeviceAndroidVersion(): String? = Build.VERSION.RELEASE

    fun getCpuName(): String = Build.HARDWARE
}
