/*
 * Hosts a payment web page in a WebView and links it to native code in both directions. initData
 * starts a simulated progress bar, configures the WebView and the billing client wrapper, then
 * getData fetches the page address and order data on a background coroutine and loads the page on
 * the main thread with the token, language and a timestamp. The page calls back through the
 * "Android" JavaScript interface to start purchases, poll orders, update the stored VIP time,
 * report events and open other screens. The WebView callbacks and the refresh button share
 * isFailed and isFirst to choose between showing the page and the empty layout, and they reuse url
 * and json once getData has filled them.
 */
package com.td.hyperlink.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityPaymentBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.listener.OnGooglePayResultListener
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.ui.user.customer.CustomerChatActivity
import com.td.hyperlink.ui.user.vip.VipInfoActivity
import com.td.hyperlink.util.CustomGoogleClient
import com.td.hyperlink.util.LogReportUtil
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.SPManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetJavaScriptEnabled")
class PaymentActivity : BaseActivity<ActivityPaymentBinding>(), RxHelper {

    private lateinit var titleBinding: IncludeBaseTitleBinding
    /**
     * Set only by a main-frame load error, and cleared again by the refresh button.
     */
    var isFailed = false
    /**
     * Becomes true after the first onPageFinished, and from then on every finished load shows the
     * WebView even when isFailed is set.
     */
    var isFirst = false
    var language: String? = null
    /**
     * Counter from 0 to 100 that drives the progress bar; hideProgress resets it so the next
     * showProgress starts from zero.
     */
    var progressNum = 0
    private var userInfo: UserInfoBean? = null
    /**
     * Stays empty until getData succeeds; the refresh button uses this to choose between fetching
     * again and reloading.
     */
    var url = ""
    /**
     * Order-creation data from payInit, handed back to the page through getPayIntoStr.
     */
    var json = ""

    override fun isBindLifeCycle(): Boolean = true
    private lateinit var client: CustomGoogleClient
    /**
     * A successful purchase opens the result screen and closes this one, a failure is only logged,
     * and a cancel does nothing.
     */
    private val payListener = object : OnGooglePayResultListener {
        override fun onSuccess() {
            //谷歌支付成功
            PayResultActivity.start(this@PaymentActivity)
            finish()
        }

        override fun onFailure(code: Int, info: String) {
            //谷歌支付失败
            LogUtils.i("谷歌支付失败", "失败code:$code,失败原因：$info")
        }

        override fun onCancel() {}
    }

    private fun initGoogleConnect() {
        client = CustomGoogleClient.get(this)
        client.setPayResultListener(payListener)
        // client is lateinit, so googlePay throws UninitializedPropertyAccessException if the page
        // calls it before this has run.
        client.initClient()
    }

    private fun initWebView() {
        val setting: WebSettings = viewBinding!!.webView.settings
        setting.javaScriptEnabled = true
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.cacheMode = WebSettings.LOAD_DEFAULT
        setting.domStorageEnabled = true
        setting.allowFileAccess = true
        setting.setSupportZoom(false)
        // Network images stay blocked until onPageFinished clears this, so the page text can
        // render first.
        setting.blockNetworkImage = true
        viewBinding!!.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                setting.blockNetworkImage = false
                hideProgress()
                reportEvent("payment_finish_android", "Android原生页面加载完成")
                // Example: the first load fails, so isFailed is true and isFirst is false, and the
                // empty layout is shown; a later failure after any successful finish still shows
                // the WebView.
                if (isFailed && !isFirst) {
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                } else {
                    viewBinding!!.webView.visibility = View.VISIBLE
                    viewBinding!!.layoutEmpty.visibility = View.GONE
                }
                isFirst = true
                LogUtils.i("支付页", "支付页加载完成：" + System.currentTimeMillis())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtils.i("支付页", "支付页开始加载：" + System.currentTimeMillis())
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failed sub-resources such as images or scripts do not count as a failed page.
                if (request?.isForMainFrame == true) isFailed = true
                LogUtils.i("----------------", "页面加载失败:${error!!.description}")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url: String = request!!.url.toString()

                LogUtils.i("----webView---", "获取当前跳转的连接：$url")
                if (url.contains("alipays://platformapi")) {//支付宝
                    // If no installed app handles the alipays scheme, the link is dropped without
                    // any message and the WebView still stays put.
                    if (checkAliPayInstalled(this@PaymentActivity)) {
                        val aliIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(aliIntent)
                    }
                } else if (url.contains("alipayconnect://platformapi")) {
                    LogUtils.i("----webView---", "准备跳转支付宝")
                } else if (Uri.parse(url).host == Uri.parse(this@PaymentActivity.url).host) {
                    view!!.loadUrl(url)
                    return false
                } else {
                    // Other sites open outside the app, away from the WebView that carries the Android bridge.
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                }

                // Returning true stops the WebView from loading the link itself.
                return true
            }
        }
        // Exposes every @JavascriptInterface method of this activity to the page as
        // window.Android; Android runs these calls on a WebView background thread, not the main
        // thread.
        viewBinding!!.webView.addJavascriptInterface(this, "Android")

        //获取系统语言
        val language = Locale.getDefault().language.lowercase(Locale.ROOT)
        LogUtils.i("系统语言", "当前系统语言：$language")
        // Any language code containing "zh" maps to "zh", and every other code falls back to "en";
        // for example, "fr" becomes "en".
        this.language = if (language.contains("zh")) {
            "zh"
        } else {
            "en"
        }
    }

    fun checkAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed activity can handle the URI.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    fun getData() {
        // The request runs off the main thread, and each view change switches to Dispatchers.Main.
        GlobalScope.launch {
            try {
                LogUtils.i("请求支付页面信息", "准备请求页面信息：" + System.currentTimeMillis())
                val data = ApiHelper.payService.payInit()!!
                withContext(Dispatchers.Main) {
                    // A non-zero code shows the empty layout; a null body or null data throws at
                    // the !! and reaches the catch, which shows the same layout.
                    if (data.code == 0) {
                        url = data.data!!.local
                        json = data.data!!.data
                        LogUtils.i("webview加载地址", "$url?tokenkey=***&language=$language&time=" + System.currentTimeMillis())
                        LogUtils.i("请求支付页面信息", "准备加载页面信息：" + System.currentTimeMillis())
                        // The timestamp gives every load a different query string.
                        viewBinding!!.webView.loadUrl("$url?tokenkey=${SPManager.JWT}&language=$language&time=" + System.currentTimeMillis())
                    } else {
                        viewBinding!!.webView.visibility = View.GONE
                        viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 检查微信依赖
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun checkWetChatInstalled(context: Context): Boolean {
        var resultFlag = false
        val installedPackages: MutableList<PackageInfo> = packageManager.getInstalledPackages(0)

        if (installedPackages.isNotEmpty()) {
            // Scans the full installed-package list and stops at the first match.
            for (info in installedPackages) {
                if (info.packageName == "com.tencent.mm") {
                    resultFlag = true
                    break
                }
            }
        }
        return resultFlag
    }

    /**
     * 查询订单
     */
    @JavascriptInterface
    fun checkPayOrder(order: String) {
        LogUtils.i("接收到的支付订单号", order)
        // Order polling is handled entirely by PayUtil.
        PayUtil.pollingCheckOrder(order)
    }

    /**
     * 谷歌支付
     */
    @JavascriptInterface
    fun googlePay(id: String) {
        LogUtils.i("-----谷歌支付----", "接收到谷歌id:$id")
        // Passes this activity along with the product id.
        client.getInAppProductInfo(id, this)
    }

    /**
     * 跳转到会员信息页
     */
    @JavascriptInterface
    fun gotoVipInfo() {
        VipInfoActivity.start(this)
        // Finishing here means Back from the VIP screen does not return to the payment page.
        finish()
    }

    /**
     * 上报分析事件
     */
    @JavascriptInterface
    fun reportEvent(name: String, describe: String) {
        LogReportUtil.reportAnalysisEvent(this, name, describe)
    }

    /**
     * 隐藏进度条
     */
    @JavascriptInterface
    fun hideProgress() = runOnUiThread {
        progressNum = 0
        clearComposite()
        viewBinding!!.progress.visibility = View.GONE
    }

    /**
     * 同步VIP时间
     */
    @JavascriptInterface
    fun updateVipEndTime(vipTime: Long) {
        // The object read from SPManager is changed in place and then written back, so the stored
        // user is marked as paid with the new end time.
        val user = SPManager.userInfo.apply {
            endTime = vipTime
            isPay = 1
        }
        SPManager.userInfo = user
    }

    /**
     * 获取当前的token
     */
    @JavascriptInterface
    fun getAppToken(): String {
        return SPManager.JWT
    }

    /**
     * 获取当前的订单创建的数据
     */
    @JavascriptInterface
    fun getPayIntoStr(): String {
        return json
    }

    /**
     * 跳转客服中心
     */
    @JavascriptInterface
    fun gotoCustomer() {
        CustomerChatActivity.start(this)
    }

    /**
     * 订单事件上报
     */
    @JavascriptInterface
    fun reportOrderEvent() {
        LogUtils.i("event", "调用事件上报")
        // The same create_order event goes to both analytics libraries.
        AppsFlyerLib.getInstance().apply {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["name"] = "order"
            map["info"] = "创建订单"
            logEvent(
                App.context,
                "create_order",
                map
            )
        }
        FlurryAgent.logEvent("create_order")
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener { finish() }
        doubleClickView(viewBinding!!.btnRefresh)
            .subscribe {
                // Without a network connection the tap is ignored and the empty layout stays.
                if (NetUtil.isNetworkConnected(this)) {
                    isFailed = false
                    showProgress()
                    viewBinding!!.layoutEmpty.visibility = View.GONE
                    // Fetches again when no page address has been received yet; otherwise it
                    // reloads with the current token and a new timestamp.
                    if (url.isEmpty()) getData() else viewBinding!!.webView.loadUrl("$url?tokenkey=${SPManager.JWT}&language=$language&time=" + System.currentTimeMillis())
                }
            }
    }

    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = getString(R.string.pay_title)
        LogUtils.i("支付页", "进入支付页：" + System.currentTimeMillis())
        // Order matters: the WebView must be configured before getData loads into it, and the
        // client must exist before the page can call googlePay.
        showProgress()
        userInfo = SPManager.userInfo
        reportEvent("payment_enter_android", "Android原生进入支付页")
        initWebView()
        initGoogleConnect()
        getData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.i("onNewIntent", "执行onNewIntent")
        // Runs the whole setup again, so the progress bar restarts and the page data is fetched
        // again.
        initData()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i("-----------", "进入到支付页")
    }

    fun showProgress() {
        viewBinding!!.progress.visibility = View.VISIBLE
        viewBinding!!.progress.progress = progressNum
        // Ticks every 70 ms starting immediately, for 100 ticks, so the bar reaches 100 after
        // about 7 seconds if the page has not finished first.
        Observable.interval(0, 70, TimeUnit.MILLISECONDS)
            .take(100)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                // Example: if the page finishes after about 2.1 s, roughly 30 ticks have run, and
                // hideProgress then hides the bar and resets the counter to 0.
                override fun onData(aLong: Long) {
                    if (progressNum < 100) {
                        progressNum++
                        viewBinding!!.progress.progress = progressNum
                    }
                }

                override fun onEnd() {
                    // When the timer runs out the bar is hidden even if the page is still loading.
                    hideProgress()
                }

                override fun onError(error: ErrorResult) {}
            })
    }

    companion object {
        fun start(activity: Activity) {
            // Opens the screen without extras, because all of its data comes from payInit.
            activity.startActivity(Intent(activity, PaymentActivity::class.java))
        }
    }
}
