/*
 * Tracks a pending payment order and, once the backend reports it finished, copies the order's
 * membership fields into the stored user info and reports the purchase to AppsFlyer and Flurry.
 * pollingCheckOrder saves the order number and starts a 30-second interval whose ticks each launch
 * a coroutine query through requestPoll. The interval subscription is held in a shared
 * CompositeDisposable, which requestPoll clears on code 0 or 2002 to end the loop. checkPayOder
 * makes one query for the order number saved in SPManager and leaves the subscriptions alone.
 */
package com.td.hyperlink.util

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.base.App
import com.td.hyperlink.model.OrderResultBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.ui.pay.PaymentActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.concurrent.TimeUnit

object PayUtil : RxHelper {

    /**
     * Created on the first pollingCheckOrder call and then reused, so a single clear() stops every
     * interval started so far.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * Reads SPManager.userInfo, overwrites level, isPay, endTime and totalDays from the result,
     * and assigns the object back. A null result throws at the !!, and the caller's catch absorbs
     * that.
     */
    private fun refreshUser(orderResult: OrderResultBean?) {
        SPManager.run {
            userInfo = userInfo.apply {
                level = orderResult!!.level
                isPay = orderResult.isPay
                endTime = orderResult.endTime
                totalDays = orderResult.totalDays
            }
        }
    }

    /**
     * 上报支付成功事件
     */
    private fun reportPayEvent(price: Float) {
        // AppsFlyer receives the price as a number, while Flurry's map holds only strings, so the
        // price is converted with toString.
        val params = HashMap<String, Any>()
        val currency = "USD"
        params["af_revenue"] = price
        params["af_currency"] = currency
        AppsFlyerLib.getInstance().logEvent(App.context, "af_purchase", params)
        FlurryAgent.logEvent("af_purchase", HashMap<String, String>().apply {
            this["price"] = price.toString()
            this["currency"] = currency
        })
    }

    fun pollingCheckOrder(order: String) {
        SPManager.orderNo = order
        // Creates the container only when it is still null.
        compositeDisposable ?: apply {
            compositeDisposable = CompositeDisposable()
        }
        // The first tick fires at once, then one every 30 seconds. Each tick starts a new request
        // whether or not the previous one has returned. Calling this again starts another interval
        // alongside the earlier ones.
        Observable.interval(0, 30, TimeUnit.SECONDS).compose(bindObNoObThread()).subscribe(object :
            SimpleOb<Long> {
            override fun onData(data: Long) {
                requestPoll(order)
            }

            override fun onError(error: ErrorResult) {
                LogUtils.i("轮询订单异常", "异常信息为：$error")
            }

            override fun onBegin(d: Disposable) {
                // Registering the disposable here is what lets requestPoll's clear() cancel this
                // interval.
                compositeDisposable!!.add(d)
            }

            override fun onEnd() {

            }

        })
    }

    /**
     * 去往支付页面
     */
    fun toPayment(activity: Activity) {
        LogUtils.i("----------", "准备跳转到支付页")
        PaymentActivity.start(activity)
    }

    /**
     * The query runs in a GlobalScope coroutine, so it is not tied to any screen's lifetime. Any
     * exception, including a null result, is only printed, and polling continues.
     */
    private fun requestPoll(order: String) {
        GlobalScope.launch {
            try {
                val params = HashMap<String, String>()
                params["companyCode"] = order
                val result =
                    ApiHelper.payService.checkPayOrder(RequestUtil.createRequestBody(params))!!
                // On 0, the user is updated, the amount is reported, the saved order is cleared
                // and polling stops. On 2002, only the saved order is cleared and polling stops.
                // Any other code is logged, and the next tick retries.
                when (result.code) {
                    0 -> {
                        val orderResult = result.data as OrderResultBean?
                        refreshUser(orderResult)
                        reportPayEvent(orderResult!!.order.amount.toFloat())
                        SPManager.orderNo = ""
                        compositeDisposable!!.clear()
                    }
                    2002 -> {
                        SPManager.orderNo = ""
                        compositeDisposable!!.clear()
                    }
                    else -> {
                        LogUtils.i("查询订单", "查询订单错误返回：${result.message}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * One-shot form of requestPoll that queries the order number persisted in SPManager, for
     * example one stored by an earlier pollingCheckOrder.
     */
    fun checkPayOder() {
        GlobalScope.launch {
            try {
                val params = HashMap<String, String>()
                params["companyCode"] = SPManager.orderNo
                val result =
                    ApiHelper.payService.checkPayOrder(RequestUtil.createRequestBody(params))!!
                when (result.code) {
                    0 -> {
                        val orderResult = result.data as OrderResultBean?
                        refreshUser(orderResult)
                        reportPayEvent(orderResult!!.order.amount.toFloat())
                        SPManager.orderNo = ""
                    }
                    2002 -> {
                        SPManager.orderNo = ""
                    }
                    else -> {
                        LogUtils.i("查询订单", "查询订单错误返回：${result.message}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
