/*
 * Builds device identifiers and fetches advertising IDs. getDeviceId joins whichever of IMEI,
 * Android ID, build serial and a Build-derived UUID are non-empty, using '|', and returns the
 * uppercase hex of their SHA-1 hash. Each source lookup catches its own failure and yields an
 * empty string, so getDeviceId still hashes whatever remains. getGAID queries Google Play services
 * and returns the ID directly. getOaid queries the HMS identifier client and reports through an
 * OaidCallback instead.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.td.hyperlink.listener.OaidCallback
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

@SuppressLint("HardwareIds")
object DeviceIdUtil {
    /**
     * Returns the 20-byte SHA-1 digest of the UTF-8 bytes, or an empty array if the digest cannot
     * be created.
     */
    private fun getHashByString(info: String): ByteArray {
        return try {
            val digester = MessageDigest.getInstance("SHA1")
            digester.reset()
            digester.update(info.toByteArray(Charset.forName("UTF-8")))
            digester.digest()
        } catch (e: Exception) {
            "".toByteArray()
        }
    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). A single-digit
            // result like "a" gets a leading '0', so each byte is exactly two characters and a
            // SHA-1 digest gives 40 characters.
            val result = Integer.toHexString(0xFF and b.toInt())
            if (result.length == 1) {
                sb.append('0')
            }
            sb.append(result)
        }
        return sb.toString().uppercase(Locale.CHINA)
    }


    private fun getSerial(): String {
        return try {
            // Build.getSerial throws a SecurityException when the caller lacks permission. This
            // and any other exception become an empty string.
            Build.getSerial()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun getDeviceUUID(): String {
        // Starts from a fixed prefix plus Build fields. The UUID's high 64 bits come from this
        // string's hashCode and its low bits from Build.SERIAL's hashCode, each a sign-extended
        // Int. Once the dashes are removed, the result is always 32 hex characters.
        val id = "9527" + Build.ID + Build.DEVICE + Build.BOARD +
                Build.BRAND + Build.HARDWARE + Build.PRODUCT +
                Build.MODEL + Build.SERIAL
        val uuid = UUID(id.hashCode().toLong(),
            Build.SERIAL.hashCode().toLong())
        return uuid.toString().replace("-", "")
    }


    fun getAndroidId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun getIMEI(context: Context): String {
        return try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Reading deviceId without phone-state permission throws. That and any other exception
            // yield an empty string, as does a device without one (null).
            telephonyManager.deviceId ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取DeviceId
     */
    fun getDeviceId(context: Context): String {
        val sb = StringBuilder()
        val imei = getIMEI(context)
        val androidId = getAndroidId(context)
        val serial = getSerial()
        val uuid = getDeviceUUID()

        // Each present value is followed by '|', and the UUID goes last without one. For example,
        // empty IMEI and serial with Android ID "abc" gives "abc|" plus the 32-character UUID.
        if (imei.isNotEmpty()) {
            sb.append(imei)
            sb.append("|")
        }
        if (androidId.isNotEmpty()) {
            sb.append(androidId)
            sb.append("|")
        }
        if (serial.isNotEmpty()) {
            sb.append(serial)
            sb.append("|")
        }

        if (uuid.isNotEmpty()) {
            sb.append(uuid)
        }
        if (sb.isNotEmpty()) {
            return try {
                // Hashing gives a fixed 40-character result however many sources were present.
                val hashBytes: ByteArray = getHashByString(sb.toString())
                val deviceId: String = bytesToHex(hashBytes)
                deviceId
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        return ""
    }

    fun getGAID(context: Context): String? {
        var adInfo: AdvertisingIdClient.Info? = null
        // getAdvertisingIdInfo blocks and is not allowed on the main thread. Every failure is
        // logged and leaves adInfo null, which ends in an empty string.
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: IOException) {
            Log.e("getGAID", "IOException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("getGAID", "GooglePlayServicesNotAvailableException")
        } catch (e: Exception) {
            Log.e("getGAID", "Exception:$e")
        }
        if (adInfo != null) {
            val gaid = adInfo.id.toString()
            Log.w("getGAID", "gaid:$gaid")
            return gaid
        }
        return ""
    }

    /**
     * 获取 oaid
     */
    public fun getOaid(context: Context?, listener: OaidCallback?) {
        // With a null context or listener, the callback is never invoked.
        if (context == null || listener == null) {
            Log.e("huawei", "invalid input param")
            return
        }
        try {
            val adInfo: com.huawei.hms.ads.identifier.AdvertisingIdClient.Info? =
                com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(
                    context
                )
            if (adInfo != null) {
                val id = adInfo.getId()
                // On success, the ID is passed together with the limit-ad-tracking flag.
                listener.onSuccess(id, adInfo.isLimitAdTrackingEnabled())
            } else {
                listener.onFail("oaid is null")
            }
        } catch (e: IOException) {
            Log.e("huawei", "getAdvertisingIdInfo IOException")
            listener.onFail("getAdvertisingIdInfo IOException")
        }
    }
}
