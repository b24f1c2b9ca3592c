/*
 * Wraps the Play Billing client for subscription purchases. A single shared instance holds one
 * BillingClient. It connects the client, looks up a subscription product and starts its purchase
 * flow, then acknowledges completed purchases and reloads the cached user profile. get must be
 * called before initClient, and initClient before the other billing calls, because they read the
 * stored context or the billing client. Purchase outcomes arrive through purchasesUpdatedListener,
 * which forwards them to the registered OnGooglePayResultListener. A successful connection lists
 * existing subscriptions for logging, and a reported disconnection is retried after one second.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.base.App
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.listener.OnGooglePayResultListener
import com.td.hyperlink.model.GoogleInAppBean
import com.td.hyperlink.mvp.RxHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class SubscribeGoogleClient private constructor() : RxHelper {

    companion object {
        /**
         * Set by every get call and read only when initClient first builds the billing client, so
         * calling initClient before any get throws the lateinit exception.
         */
        private lateinit var context: Context

        /**
         * Lazily creates the one instance on first read, so every get call returns the same object
         * and its billing state.
         */
        private var instance: SubscribeGoogleClient? = null
            get() {
                if (field == null) {
                    field = SubscribeGoogleClient()
                }
                return field
            }

        @Synchronized
        operator fun get(context: Context): SubscribeGoogleClient {
            // Overwrites the context on each call, but a client already built keeps the context
            // stored when initClient first ran.
            Companion.context = context
            return instance!!
        }
    }

    private var compositeDisposable: CompositeDisposable? = null
    internal var billingClient: BillingClient? = null
    var activity: Activity? = null

    //谷歌返回token
    var googleToken: String = ""

    //-----------------当前订阅平台谷歌订阅信息-----------------

    //当前订阅谷歌产品id
    var googleProductId: String = ""

    //是否检查周期性
    var isCycleCheck = false

    var onGooglePayResultListener: OnGooglePayResultListener? = null

    /**
     * 设置谷歌支付结果监听
     */
    fun setPayResultListener(onGooglePayResultListener: OnGooglePayResultListener) {
        this.onGooglePayResultListener = onGooglePayResultListener
    }


    /**
     * Receives the results of flows started by launchBillingFlow and turns them into listener
     * callbacks.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    LogUtils.i("谷歌支付", "购买成功,billingResult:$billingResult,purchases:$purchases")
                    // Only the first purchase is examined, and only in the PURCHASED state, so a
                    // pending purchase gives no callback here.
                    if (purchases!!.size > 0 && purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val purchaseToken = purchases[0].purchaseToken
                        // googleToken holds the last acknowledged token, so a token delivered a
                        // second time is not acknowledged or reported again. For example, if token
                        // T arrives twice, the second delivery finds googleToken equal to T and is
                        // ignored.
                        if (googleToken != purchaseToken) {
                            googleToken = purchaseToken
                            acknowledgePurchase(googleToken)
                            onGooglePayResultListener?.onSuccess()
                        }
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    LogUtils.i("谷歌支付", "取消购买,billingResult:$billingResult,purchases:$purchases")
                    // A cancellation reaches the listener twice: first as onFailure with
                    // USER_CANCELED, then as onCancel.
                    onGooglePayResultListener?.onFailure(
                        BillingClient.BillingResponseCode.USER_CANCELED,
                        "取消支付"
                    )
                    onGooglePayResultListener?.onCancel()
                }
                else -> {
                    LogUtils.i(
                        "谷歌支付",
                        "购买失败," + billingResult.responseCode + " " + billingResult.debugMessage
                    )
                    // Every other response code, including errors, is passed on with its code and
                    // debug message.
                    onGooglePayResultListener?.onFailure(
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )

                }
            }
        }

    //连接监听接口，主要用来感知与谷歌服务器连接情况
    private val stateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            LogUtils.i("谷歌支付", "谷歌支付连接成功:$billingResult")
            // Only an OK setup goes on to query existing subscriptions. Other codes are logged and
            // not retried here.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                //绑定成功
                GlobalScope.launch {
                    getHistoryOrderInfo()
                }
            } else {
                LogUtils.i(
                    "谷歌支付",
                    "连接异常，错误码：${billingResult.responseCode},错误信息：${billingResult.debugMessage}"
                )
            }
        }

        override fun onBillingServiceDisconnected() {
            LogUtils.i("谷歌支付", "谷歌支付连接失败")
            // Reconnection is scheduled rather than immediate. See restartConnection.
            restartConnection()
        }
    }

    /**
     * 上报创建订阅的活动
     */
    private fun reportOrderEvent() {
        LogUtils.i("event", "调用事件上报")
        // AppsFlyer receives the create_sub event with a name and info map, while Flurry receives
        // only the event name.
        val createList = HashMap<String, Any>()
        createList["name"] = "sub"
        createList["info"] = "创建订阅"
        AppsFlyerLib.getInstance().logEvent(App.context, "create_sub", createList)
        FlurryAgent.logEvent("create_sub")
    }

    /**
     * 上报订阅成功之后的活动
     */
    internal fun reportSubEvent() {
        // Called from the acknowledgement callback whatever its result code, so finish_sub is
        // logged even when acknowledgement fails.
        val paySuccess = HashMap<String, Any>()
        paySuccess["sub"] = "订阅完成"
        AppsFlyerLib.getInstance().logEvent(App.context, "finish_sub", paySuccess)
        FlurryAgent.logEvent("finish_sub")
    }


    /**
     * 获取订阅产品信息并发起购买
     */
    fun getSubProductInfo(productId: String, activity: Activity) {
        try {
            // The product and activity are stored before the asynchronous query, so they hold the
            // latest request even if an earlier query is still running.
            googleProductId = productId
            this.activity = activity
            val skuList = ArrayList<String>()
            skuList.add(productId)
            val params: SkuDetailsParams.Builder = SkuDetailsParams.newBuilder()
            //当前登录账号，Base64编码
            val userInfo: String? =
                Base64Util.encodeToString(SPManager.account)
            LogUtils.i("-----谷歌订阅-------", "当前登录账号的为：$userInfo")
            LogUtils.i("-----谷歌订阅-------", "当前登录账号的为：${userInfo?.let { Base64Util.decodeToString(it) }}")
            // Asks for details of just this one product as a subscription. The flow below uses the
            // first returned entry.
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                LogUtils.i("订阅信息返回", "谷歌返回结果：${billingResult}")
                LogUtils.i("订阅信息返回", "谷歌返回结果：${skuDetailsList}")
                if (skuDetailsList!!.isNotEmpty()) {
                    val flowParams = userInfo?.let {
                        BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList[0])
                            .setObfuscatedAccountId(it).build()
                    }
                    if (flowParams != null) {
                        billingClient!!.launchBillingFlow(activity, flowParams)
                    }
                    // Runs whenever details came back, even if no flow was launched because the
                    // account was null.
                    reportOrderEvent()
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while building or sending the query are reported under
            // subscribe_error instead of propagating.
            e.printStackTrace()
            LogReportUtil.reportError("subscribe_error", "订阅异常信息为：${e.message}")
        }
    }

    /**
     * Safe to call more than once: the disposable container and the client are created only if
     * absent. The connection is started on every call.
     */
    fun initClient() {
        //初始化
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }

        if (billingClient == null) {
            // Pending purchases are enabled here, but the update listener acts only on the
            // PURCHASED state.
            billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        }
        //连接到服务
        billingClient!!.startConnection(stateListener)
    }

    /**
     * 确认订阅
     */
    private fun acknowledgePurchase(googleToken: String) {
        // The result callback first logs the analytics completion event and then refreshes the
        // user profile.
        GlobalScope.launch {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(googleToken)
                .build()
            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                LogUtils.i(
                    "不可重复核销",
                    "谷歌核销返回结果：${billingResult}，当前时间戳：${System.currentTimeMillis()}"
                )
                // This runs whether or not the acknowledgement succeeded, since billingResult is
                // only logged.
                reportSubEvent()
                //刷新用户信息
                getUserDetail()
            }
        }
    }

    /**
     * 获取历史订阅信息
     */
    internal fun getHistoryOrderInfo() {
        // Queries the subscriptions the store currently reports. Each is parsed into
        // GoogleInAppBean only for logging, so no field of this class changes.
        billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        { billingResult, list ->
            LogUtils.i("查询订阅信息", "谷歌返回结果:$billingResult")
            LogUtils.i("查询订阅信息", "谷歌返回结果:$list")
            if (list.isNotEmpty()) {
                for (element in list) {
                    LogUtils.i(
                        "----谷歌支付----",
                        "遍历元素：${
                            GsonUtil.praseJsonToModel(
                                element.originalJson,
                                GoogleInAppBean::class.java
                            )
                        }"
                    )
                }
            }
        }
    }

    /**
     * Fetches the user from the server on a coroutine. A response code of 0 with non-null data
     * replaces SPManager.userInfo. Any other result leaves the cache unchanged, and exceptions are
     * only logged.
     */
    internal fun getUserDetail() {
        //刷新用户信息
        GlobalScope.launch {
            try {
                val result = ApiHelper.userService.getUserInfo()!!
                if (result.code == 0) {
                    val userInfo = result.data
                    userInfo?.let {
                        SPManager.userInfo = userInfo
                    }

                    LogUtils.i("本地用户", "缓存的本地用户为:${SPManager.userInfo}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.i("获取用户信息", "获取用户异常信息为：${e.message}")
            }
        }
    }

    /**
     * Waits 1000 ms and then reconnects with the same listener. Each reported disconnection
     * schedules another attempt, so retries repeat about once a second while disconnections keep
     * arriving.
     */
    private fun restartConnection() {
        GlobalScope.launch {
            delay(1000L)
            billingClient!!.startConnection(stateListener)
        }
    }

}
