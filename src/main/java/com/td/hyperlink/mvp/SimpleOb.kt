/*
 * Adapts an Rx Observer to simpler callbacks. onSubscribe maps to onBegin and each item to onData,
 * and both completion and failure finish with onEnd. A failure is first turned into an
 * ErrorResult, which holds either the HTTP status and server message or a fixed code for parsing
 * and network errors, and it reaches onError before onEnd. An unknown host also switches
 * Constants.baseUrl to another stored host.
 */
package com.td.hyperlink.mvp

import com.common.log.LogUtils
import com.google.gson.JsonSyntaxException
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

interface SimpleOb<T : Any?> : Observer<T> {
    fun onBegin(d: Disposable)
    fun onError(error: ErrorResult)
    fun onEnd()
    fun onData(data: T)
    override fun onSubscribe(d: Disposable) {
        onBegin(d)
    }

    override fun onNext(data: T) {
        onData(data)
    }

    override fun onError(e: Throwable) {
        val errorResult = ErrorResult()
        // This is the default for throwables not matched below, and the final else keeps it.
        errorResult.code = -1
        errorResult.error = e
        if (e is HttpException) {
            errorResult.code = e.code()
            val body = if (e.response() == null) null else e.response()!!.errorBody()
            if (body != null) {
                try {
                    // For example, a 400 with body {"message":"bad","code":"E1"} gives code 400,
                    // msg bad and errorCode E1. A body that is not JSON gives code 10.
                    val json = JSONObject(body.string())
                    if (json.has("message")) {
                        val msg = json.getString("message")
                        errorResult.msg = msg
                    } else {
                        errorResult.msg = "请求获取数据失败"
                    }
                    if (json.has("code")) {
                        val errorCode = json.getString("code")
                        errorResult.errorCode = errorCode
                    }
                } catch (e1: IOException) {
                    // A failed read replaces the HTTP status with -1.
                    errorResult.code = -1
                    errorResult.msg = "返回错误内容读取失败"
                } catch (e1: JSONException) {
                    errorResult.code = 10
                    errorResult.msg = "解析返回错误内容失败"
                }
            } else {
                errorResult.code = -1
                errorResult.msg = "没有获取到请求数据"
            }
        } else if (e is JsonSyntaxException) {
            errorResult.code = 10
            errorResult.msg = "json解析失败"
        } else if (e is SocketTimeoutException) {
            e.printStackTrace()
            errorResult.code = 11
            errorResult.msg = App.context.resources.getString(R.string.net_time_out_error)
        } else if (e is ConnectException) {
            errorResult.code = 12
            errorResult.msg = App.context.resources.getString(R.string.net_connect_error)
        } else if (e is UnknownHostException) {
            errorResult.code = 13
            errorResult.msg = "未找到主机域名"
            //切换到host列表中第一个与当前地址不同的域名
            if (SPManager.hostList.isNotEmpty()) {
                for (hostBean in SPManager.hostList) {
                    if (hostBean.host != Constants.baseUrl) {
                        //更换域名
                        Constants.baseUrl = hostBean.host
                        break
                    }
                }
            }
        } else {
            errorResult.msg = "数据加载失败"
            LogUtils.e("网络请求错误", "异常类型" + e.javaClass.name)
        }
        // Rx ends a stream with either onError or onComplete, so onEnd fires exactly once per
        // terminated stream on either path.
        onError(errorResult)
        onEnd()
    }

    override fun onComplete() {
        onEnd()
    }
}
