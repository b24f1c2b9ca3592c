/*
 * Gathers HttpLoggingInterceptor lines into one buffer and writes each exchange to Logcat as a
 * single entry.
 */
package com.td.hyperlink.http.interceptor

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

class RxHttpLogger : HttpLoggingInterceptor.Logger {

    private val mMessage = StringBuilder()
    override fun log(message: String) {
        //请求或者响应开始
        try {
            // A line starting "--> POST" or "--> GET" clears the buffer. Other methods do not
            // clear it, so their lines are added after the previous exchange.
            if (message.startsWith("--> POST")) {
                mMessage.setLength(0)
                mMessage.append(" ")
                mMessage.append("\r\n")
            }
            if (message.startsWith("--> GET")) {
                mMessage.setLength(0)
                mMessage.append(" ")
                mMessage.append("\r\n")
            }
            mMessage.append(message.trimIndent())
            mMessage.append(" ")
            mMessage.append("\r\n")
            // 响应结束，打印整条日志
            if (message.startsWith("<-- END HTTP")) {
                Log.d("RxHttpUtils", mMessage.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("-----------", "捕获到的异常信息：${e.message}")
        }

    }
}
