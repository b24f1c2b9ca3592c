/*
 * Wraps android.util.Base64 to turn UTF-8 strings into Base64 text and back. It also logs a Base64
 * digest of each signing certificate of the running app. The two conversion methods use different
 * flags, so a string from encodeToString is not in the alphabet decodeToString is set up for.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Base64Util {

    /**
     * 字符串使用Base64解码
     *
     * @return 解码后的数据
     */
    fun decodeToString(source: String): String? {
        return try {
            // URL_SAFE decoding expects '-' and '_' where the standard alphabet has '+' and '/'.
            val b: ByteArray = Base64.decode(
                source.toByteArray(Charset.forName("UTF-8")),
                Base64.URL_SAFE
            )
            String(b)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 字符串使用Base64编码
     *
     * @return 编码后的数据
     */
    fun encodeToString(source: String): String? {
        try {
            val data: ByteArray =
                source.toByteArray(Charset.forName("UTF-8"))
            // DEFAULT output uses '+' and '/', pads with '=' and ends with a newline after every
            // 76 characters and at the end. For example, "hi" becomes "aGk=\n".
            return Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Looks up this app's own package with GET_SIGNATURES and hashes each signature's bytes with
     * the "SHA" (SHA-1) digest. It logs the Base64 of each hash under the tag "tyl". Nothing is
     * returned, and lookup or algorithm failures end the method silently.
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getSHA1(context: Context) {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName,
                PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md =
                    MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // A 20-byte digest encodes to 28 Base64 characters plus the trailing newline.
                val keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                Log.e("tyl", "KeyHash=$keyHash")
            }
        } catch (e1: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }
}
