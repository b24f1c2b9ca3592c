/*
 * Wraps the Play Billing client as a process-wide singleton that buys one-time in-app products,
 * has the app's server verify them, and consumes them so they can be bought again. Callers get the
 * instance through get(context), call initClient once, then call getInAppProductInfo, whose
 * product-details callback launches the purchase flow. A completed purchase reaches
 * purchasesUpdatedListener, which uploads the token; on server success the purchase is consumed,
 * revenue is logged and the stored user is updated. A failed upload starts a 10-second poll of
 * owned purchases, and isCycleCheck and compositeDisposable hold that poll's state.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.listener.OnGooglePayResultListener
import com.td.hyperlink.model.GoogleInAppBean
import com.td.hyperlink.model.GoogleOrderResultBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class CustomGoogleClient : RxHelper {

    /**
     * Null until initClient runs, and every later use dereferences it with !!, so initClient must
     * come first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set by getInAppProductInfo and used by buy as the host of the purchase screen; if it is
     * null, no flow is launched.
     */
    var activity: Activity? = null

    /**
     * Product id of the latest request; the update listener sends this id with the token instead
     * of reading it from the purchase.
     */
    var googleProductId = ""

    /**
     * Last token forwarded by the update listener; a repeated delivery of the same token is
     * ignored, so the upload and onSuccess happen once per purchase.
     */
    var googleToken = ""

    var onGooglePayResultListener: OnGooglePayResultListener? = null
    /**
     * Holds only the polling subscription; clear() stops polling but leaves the container usable
     * for a later poll.
     */
    private var compositeDisposable: CompositeDisposable? = null //订阅管理

    /**
     * True while the poll runs; it stops a second poll from starting and tells getHistoryOrderInfo
     * that an empty result should end polling.
     */
    var isCycleCheck = false

    /**
     * Private so that instances come only from the companion's get.
     */
    private constructor()


    /**
     * 支付结果回调
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
            when (billingResult.responseCode) {
                // Only the first purchase in the list is examined, and only in the PURCHASED
                // state, so a pending purchase triggers nothing here.
                BillingClient.BillingResponseCode.OK -> {
                    LogUtils.i("谷歌支付", "购买成功,billingResult:$billingResult,purchases:$purchases")
                    if (purchases!!.size > 0) {
                        if (purchases[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (googleToken != purchases[0].purchaseToken) {
                                googleToken  = purchases[0].purchaseToken
                                sendTokenToServer(googleToken,googleProductId)//上传Token
                                // onSuccess fires as soon as the upload coroutine is launched,
                                // before the server has answered.
                                onGooglePayResultListener?.onSuccess()
                            }
                        }
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    LogUtils.i("谷歌支付", "取消购买,billingResult:$billingResult,purchases:$purchases")
                    // A cancellation notifies the listener twice: first onFailure with code 1,
                    // then onCancel.
                    onGooglePayResultListener?.onFailure(1, "取消支付")
                    onGooglePayResultListener?.onCancel()
                }
                else -> {
                    LogUtils.i("谷歌支付", "购买失败,${billingResult.responseCode} ${billingResult.debugMessage}")
                    onGooglePayResultListener?.onFailure(
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                }
            }
        }

    /**
     * 连接状态监听
     */
    private val stateListener = object : BillingClientStateListener {
        // Reconnects through restartConnection, which waits one second and reuses this same
        // listener, so every disconnect schedules another attempt.
        override fun onBillingServiceDisconnected() {
            LogUtils.i("谷歌支付", "谷歌支付连接失败")
            restartConnection()
        }

        override fun onBillingSetupFinished(result: BillingResult) {
            LogUtils.i("谷歌支付", "谷歌支付连接成功:$result")
            // Every successful connection, including reconnections, sweeps the owned purchases, so
            // ones a previous session left unverified or unconsumed are handled.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                //检查是否有未完成的订单
                GlobalScope.launch {
                    getHistoryOrderInfo()
                }
            } else {
                LogUtils.i(
                    "谷歌支付",
                    "连接异常，错误码：${result.responseCode},错误信息：${result.debugMessage}"
                )
            }
        }

    }

    private fun restartConnection() {
        GlobalScope.launch {
            delay(1000)
            billingClient!!.startConnection(stateListener)
        }
    }

    /**
     * 商品详细信息监听
     */
    private val productDetailsResponseListener =
        ProductDetailsResponseListener { billingResult, productDetailList ->
            LogUtils.i("谷歌支付", "商品信息为：$productDetailList")
            // Only the first returned product is bought; an empty list, such as for an unknown id,
            // ends the flow with no listener callback.
            if (productDetailList.size > 0) {
                buy(productDetailList[0])
            }
        }


    /**
     * 消费监听
     */
    private val consumeResponseListener =
        ConsumeResponseListener { billingResult, outToken ->
            LogUtils.i("谷歌支付", "核销订单完成：$billingResult")
        }


    /**
     * 初始化BillingClient
     */
    fun initClient() {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        // Uses the context stored by the companion's get, so get must run before this; each call
        // builds a new client.
        billingClient = BillingClient.newBuilder(context!!)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(stateListener)
    }

    /**
     * 获取商品内容信息
     */
    fun getInAppProductInfo(productId: String,activity: Activity) {
        // Both values are kept for the asynchronous callbacks: buy needs the activity and the
        // update listener needs the product id.
        this.activity = activity
        googleProductId = productId
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        arrayListOf(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(googleProductId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build())
                    ).build()
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams,productDetailsResponseListener)
    }

    /**
     * 启动支付
     */
    private fun buy(skuDetails: ProductDetails) {
        val productDetailsParamsList = arrayListOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        activity?.let { billingClient!!.launchBillingFlow(it,billingFlowParams) }
        // The create_order event is sent whenever buy runs, even when no activity was available to
        // launch the flow.
        reportOrderEvent()
    }

    /**
     * 开始轮询查询历史订单状态
     */
    private fun checkGoogleOrder(){
        isCycleCheck = true
        // An initial delay of 0 queries at once, then every 10 seconds until the disposable is
        // cleared.
        Observable.interval(0L, 10L, TimeUnit.SECONDS)//每10秒查询是否有付款成功但没有核销的订单
            .compose(bindObNoObThread())
            .subscribe(object : SimpleOb<Long> {
                override fun onBegin(d: Disposable) {
                    // Adding the disposable here is what lets compositeDisposable.clear() stop the
                    // interval.
                    compositeDisposable!!.add(d)
                }

                override fun onData(data: Long) {
                    //查询未完成的历史订单
                    GlobalScope.launch {
                        LogUtils.i("谷歌支付","准备查询历史谷歌支付订单")
                        // Each tick launches an independent coroutine, so a slow query can overlap
                        // with the next tick.
                        getHistoryOrderInfo()
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----谷歌支付-----", "循环查询谷歌支付订单异常信息：$error")
                }

                override fun onEnd() {
                }

            })
    }

    /**
     * 核销订单使订单失效，以支持下次购买再次付款
     *
     * @param purchaseToken 支付token
     */
    private fun consumePurchase(purchaseToken: String) {
        // When the client is not ready, the consume is skipped without retry; the purchase stays
        // owned and the next history query sees it again.
        if (billingClient!!.isReady) {
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
            billingClient!!.consumeAsync(consumeParams, consumeResponseListener)
        }
    }

    /**
     * 查询订单情况，若有未完成的订单就上传发送token
     */
    private suspend fun getHistoryOrderInfo() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        // Uses the suspending queryPurchasesAsync extension, which is why this function must be
        // called from a coroutine.
        val purchasesResult = billingClient!!.queryPurchasesAsync(queryPurchasesParams.build())
        LogUtils.i("谷歌支付", "查询谷歌支付未完成订单结果：$purchasesResult")
        if (purchasesResult.purchasesList.isNotEmpty()) {
            for (purchase in purchasesResult.purchasesList) {
                // The purchase's original JSON is parsed to read its token and product id.
                val currentPurchase = GsonUtil.praseJsonToModel(purchase.originalJson, GoogleInAppBean ::class.java)
                LogUtils.i("----谷歌支付----", "遍历元素：$currentPurchase")
                // Unacknowledged purchases go to the server instead, and they are consumed only
                // when the server accepts them.
                if (purchase.isAcknowledged){//已确认的订单，核销防止无法重复支付
                    consumePurchase(currentPurchase.purchaseToken)
                }else{
                    sendTokenToServer(currentPurchase.purchaseToken,currentPurchase.productId)
                }
            }
        } else if (isCycleCheck){
            LogUtils.i("谷歌支付","查询谷歌订单为空时清除网络请求")
            isCycleCheck = false
            compositeDisposable!!.clear()
        }
    }

    /**
     * 发送支付token到服务端验证
     * @param token 交易token
     * @param productId 商品id
     */
    private fun sendTokenToServer(token: String,productId: String) {
        // Runs in its own coroutine so callers, including the billing listener, return at once; an
        // exception is only printed and starts no poll.
        GlobalScope.launch {
            try {
                val params = HashMap<String, String>()
                params["payToken"] = token
                params["productId"] = productId
                LogUtils.i("谷歌支付","准备向服务端发起验证请求")
                val response = ApiHelper.payService.sendGooglePayToken(RequestUtil.createRequestBody(params))!!
                // On success the order is consumed first, then revenue is reported from the
                // server's price and the server's endTime is saved.
                if (response.code == Constants.HTTP_SUCCESS) {
                    LogUtils.i("谷歌支付","服务端验证谷歌订单成功")
                    consumePurchase(token)
                    val data = response.data!! as GoogleOrderResultBean
                    reportPayEvent(data.price.toFloat())
                    updateUserInfo(data.endTime)//更新用户状态
                }else{
                    LogUtils.i("谷歌支付","服务端验证谷歌订单失败")
                    // Any non-success code starts polling unless a poll is already running, so
                    // repeated failures share one poll.
                    if (!isCycleCheck){
                        checkGoogleOrder()//若上报失败，开启轮询查询
                    }
                    // Code 9022 cancels the poll it may have just started, so polling ends while
                    // the purchase stays owned.
                    if (response.code == 9022){//服务端返回无法核销的状态时清除网络请求，使轮询终止
                        LogUtils.i("谷歌支付","服务端返回无法核销状态清除网络请求")
                        isCycleCheck = false
                        compositeDisposable!!.clear()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 谷歌支付成功时上报统计事件
     */
    private fun reportPayEvent(price: Float) {
        val eventParams2 = HashMap<String, Any>()
        eventParams2["af_revenue"] = price // 输入具体的订单金额
        eventParams2["af_currency"] = "USD" // 输入货币类型
        // The same price goes to AppsFlyer as a number and to Flurry as a string, both under
        // af_purchase and always with currency USD.
        AppsFlyerLib.getInstance().logEvent(App.context, "af_purchase", eventParams2)
        val params = HashMap<String, String>()
        params["price"] = price.toString()
        params["currency"] = "USD"
        FlurryAgent.logEvent("af_purchase", params)
    }

    /**
     * 创建订单时上报统计事件
     */
    private fun reportOrderEvent() {
        LogUtils.i("event", "调用事件上报")
        val eventParams = HashMap<String, Any>()
        eventParams["name"] = "order"
        eventParams["info"] = "创建订单"
        AppsFlyerLib.getInstance().logEvent(App.context, "create_order", eventParams)
        FlurryAgent.logEvent("create_order")
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfo(endTime: Long) {
        // Reads the stored user, sets endTime from the server and isPay to 1, writes it back, then
        // posts an empty payload on the user_fragment and main RxBus keys.
        val userInfo = SPManager.getUserInfo()
        userInfo.endTime = endTime
        userInfo.isPay = 1
        SPManager.setUserInfo(userInfo)
        RxBus.instance.post("user_fragment", "")
        RxBus.instance.post("main", "")
    }

    /**
     * Replaces any earlier listener, so only one receiver of results exists at a time.
     */
    fun setPayResultListener(onGooglePayResultListener: OnGooglePayResultListener) {
        this.onGooglePayResultListener = onGooglePayResultListener
    }

    companion object {
        /**
         * Both fields are static; context is overwritten by every get call and keeps the latest
         * value.
         */
        private var instance: CustomGoogleClient? = null
        private var context: Context? = null
        /**
         * 获得单例对象
         */
        private val instanceSync: CustomGoogleClient?
            get() {
                if (instance == null) {
                    instance = CustomGoogleClient()
                }
                return instance
            }

        @Synchronized
        operator fun get(context: Context): CustomGoogleClient {
            Companion.context = context
            return this.instanceSync!!
        }
    }

}
