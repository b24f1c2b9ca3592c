/*
 * Adds login and device headers to every OkHttp request, can move it onto the configured base
 * host, and checks the JSON reply for a logged-out code. The host swap happens only when the saved
 * host list is non-empty and the URL does not contain the websocket server address. After the call
 * proceeds, the body is read once into `content`, scanned, and rebuilt so later readers still get
 * a body.
 */
package com.td.hyperlink.http.interceptor

import android.annotation.SuppressLint
import android.content.Intent
import com.common.log.LogUtils
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.util.CheckVersionUtil
import com.td.hyperlink.util.DeviceIdUtil
import com.td.hyperlink.util.LogReportUtil
import com.td.hyperlink.util.PhoneUtil
import com.td.hyperlink.util.SPManager
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

@SuppressLint("NewApi")
class MyInterceptor : Interceptor {
    var response: Response? = null
    private lateinit var newRequest: Request
    lateinit var requestBuilder: Request.Builder
    lateinit var request: Request
    lateinit var content: String
    var mediaType: MediaType? = null
    override fun intercept(chain: Interceptor.Chain): Response {
        val locale: Locale =
            App.context.resources.configuration.locales[0] //Android 7.0 以上获取首选语言

        // The tag is built from the first preferred locale, then lowercased: language "en" with
        // country "US" gives "en-US" and then "en-us". An empty country gives "en-".
        var language: String = java.lang.String.format(
            "%s-%s",
            locale.language,
            locale.country
        )
        val low_language: String = language.lowercase(Locale.getDefault())

        request = chain.request()
        // `header()` replaces any value the caller already set under the same name rather than
        // adding a second one. The `!!` calls throw `NullPointerException` if the device model,
        // Android version or version name is null.
        requestBuilder =
            request.newBuilder().header(
                "Authorization",
                SPManager.getJWT()
            )
                .header("language", low_language)
                .header("platform", Constants.PLATFORM)
                .header("old_device_id", PhoneUtil.getPhoneId())
                .header("device", PhoneUtil.getDeviceModel()!!)
                .header("identifies", DeviceIdUtil.getDeviceId(App.context))
                .header("systemVersion", PhoneUtil.getDeviceAndroidVersion()!!)
                .header("version", CheckVersionUtil.getAppVersionName(App.context)!!)
                .header("Content-Type", "application/json")
        //修改BaseUrl
        newRequest = if (SPManager.getHostList()!!.isNotEmpty()) {
            val oldRequest = request.url
            if (oldRequest.toString().contains(Constants.webSocketServe)) {
                //过滤socket serve
                requestBuilder.build()
            } else {
                // `toHttpUrlOrNull` returns null if `Constants.baseUrl` cannot be parsed, and `!!`
                // then throws.
                val baseUrl: HttpUrl = Constants.baseUrl.toHttpUrlOrNull()!!
                // Only the scheme, host and port are replaced, so the path and query of the
                // original request stay as they were. `baseUrl.port` is either the explicit port
                // or the scheme default.
                val newUrl = oldRequest.newBuilder()
                val newHttpUrl =
                    newUrl.scheme(if (baseUrl.isHttps) "https" else "http")
                        .host(baseUrl.host)
                        .port(baseUrl.port)
                        .build()
                LogUtils.i("-----host------", "新baseUrl:$newHttpUrl")
                //修改请求的url
                requestBuilder.url(newHttpUrl).build()
            }
        } else {
            requestBuilder.build()
        }

        response = chain.proceed(newRequest)

        val responseBody = response!!.body
        // A reply with no body is returned unchanged, with no login check.
        if (responseBody == null) {
            return response!!
        }

        // `string()` reads and closes the body, so the response must be rebuilt at the end with a
        // new body.
        content = responseBody.string()
        // A reply without a Content-Type header has none, and the rebuilt body has none either.
        mediaType = responseBody.contentType()

        try {
            var jsonObject = JSONObject(content)
            // `getString` throws if the body has no "code" key, and control then goes to the catch
            // block.
            if (jsonObject.getString("code") == "10104" || jsonObject.getString("code") == "401") {
                // Clears the stored token and login flag, then broadcasts the "login" action so
                // receivers can react.
                SPManager.setJWT("")
                SPManager.setLoginStatus(false)
                //广播登录状态失效
                val intent = Intent("login")
                App.context.sendBroadcast(intent)
            }
        } catch (e: Exception) {
            //可能是空值 或者不是json数据
            e.printStackTrace()
            LogUtils.i("网络请求拦截器异常信息", e.localizedMessage)
            LogReportUtil.catchError("interceptor_error", "网络拦截器异常信息", e)
            // Any parse failure makes the caller receive an empty body.
            content = ""
        }
        // The rebuilt body keeps the original content type.
        return response!!.newBuilder().body(
            ResponseBody.create(
                mediaType,
                content
            )
        ).build()

    }


}
