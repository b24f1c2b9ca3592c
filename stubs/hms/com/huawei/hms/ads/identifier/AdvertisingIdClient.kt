/*
 * Stand-in for Huawei's HMS ads identifier client (com.huawei.hms.ads.identifier). This machine has
 * no HMS Core service, so getAdvertisingIdInfo behaves as the real client does when the service is
 * unavailable: it gives no OAID and throws an IOException.
 */
package com.huawei.hms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {
    /** The OAID and the user's limit-ad-tracking choice, as the service would report them. */
    class Info(private val id: String, private val limitAdTracking: Boolean) {
        fun getId(): String = id
        fun isLimitAdTrackingEnabled(): Boolean = limitAdTracking
    }

    @Throws(IOException::class)
    fun getAdvertisingIdInfo(context: Context): Info? = throw IOException("HMS Core advertising id service not available")
}
