/*
 * Paying: the payment page in its WebView and the calls its page makes on the "Android" bridge,
 * PayUtil's order polling, and Google Play one-time purchases and subscriptions through the real
 * billing library, where no purchase completes. Only these tests mark an order paid or hand the
 * app a purchase. The Rx clock is a test clock, so the 30-second polling runs on demand.
 */
package com.td.hyperlink.pay

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import com.td.hyperlink.AppTest
import com.td.hyperlink.pageRequest
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.server.OrderStatus
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.pay.PayResultActivity
import com.td.hyperlink.ui.pay.PaymentActivity
import com.td.hyperlink.ui.subscribe.SubscribeActivity
import com.td.hyperlink.ui.user.vip.VipInfoActivity
import com.td.hyperlink.util.CustomGoogleClient
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.SubscribeGoogleClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PaymentTest : AppTest() {
    private val clock = TestScheduler()

    @Before fun rxClock() { RxJavaPlugins.setComputationSchedulerHandler { clock } }
    @After fun realClock() { RxJavaPlugins.setComputationSchedulerHandler(null) }

    /** Opens the payment page and returns it once its WebView has loaded the page. */
    private fun paymentPage(): PaymentActivity {
        val pay = launch(PaymentActivity::class.java)
        waitFor("the page") { shadowOf(pay.viewBinding!!.webView).lastLoadedUrl != null }
        return pay
    }

    /** PayUtil's polling subscriptions, cleared when a reply ends the polling. */
    private fun polls() = PayUtil::class.java.getDeclaredField("compositeDisposable").apply { isAccessible = true }.get(null) as CompositeDisposable

    /** The bridge object the page reaches as window.Android. */
    private fun bridge(pay: PaymentActivity) = shadowOf(pay.viewBinding!!.webView).getJavascriptInterface("Android") as PaymentActivity

    /** Creates an order the way the page does, with the token the app gave it. */
    private fun order(token: String) = post("pay/order/create", """{"tokenkey":"$token","planId":"month"}""")
        .getAsJsonObject("data")["orderNo"].asString

    /** Hands [listener] a completed purchase, as Google Play would after a real payment. */
    private fun handPurchase(listener: Any, token: String, productId: String) = (listener as PurchasesUpdatedListener).onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        mutableListOf(Purchase("""{"productId":"$productId","purchaseToken":"$token","purchaseState":0,"purchaseTime":${System.currentTimeMillis()}}""", "")))

    private fun listenerOf(client: Any) = client.javaClass.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }.get(client)!!

    @Test
    fun pageLoadsWithTokenAndPaidOrderUpdatesEndTime() {
        val email = loggedIn()
        val pay = paymentPage()
        assertTrue(shadowOf(pay.viewBinding!!.webView).lastLoadedUrl.startsWith("${server.base}pay?tokenkey=${SPManager.JWT}&language=en&time="))
        val page = bridge(pay)
        assertTrue(page.getPayIntoStr().contains("\"productId\":\"hyperlink_month\""))
        val no = order(page.getAppToken())
        page.checkPayOrder(no)
        assertEquals(no, SPManager.orderNo)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        synchronized(server.state) { server.state.orders[no]!!.status = OrderStatus.PAID }
        waitFor("the paid order") { clock.advanceTimeBy(30, TimeUnit.SECONDS); SPManager.orderNo.isEmpty() }
        val user = server.state.user(email)!!
        assertEquals(user.endTime, SPManager.userInfo.endTime)
        assertEquals(1, SPManager.userInfo.isPay)
        assertEquals(30, SPManager.userInfo.totalDays)
        page.gotoVipInfo()
        assertEquals(VipInfoActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun failedOrderStopsPolling() {
        loggedIn()
        val page = bridge(paymentPage())
        val no = order(page.getAppToken())
        synchronized(server.state) { server.state.orders[no]!!.status = OrderStatus.FAILED }
        page.checkPayOrder(no)
        // Only the first tick: a later one could still be asking when the order turns paid below.
        // PayUtil forgets the order before it ends the polling, so the wait is for both.
        waitFor("the failed order") { clock.triggerActions(); SPManager.orderNo.isEmpty() && polls().size() == 0 }
        synchronized(server.state) { server.state.orders[no]!!.status = OrderStatus.PAID }
        repeat(5) { clock.advanceTimeBy(30, TimeUnit.SECONDS); Thread.sleep(100) }
        assertEquals(0, SPManager.userInfo.isPay)
    }

    @Test
    fun googlePlayPurchaseGoesToServerOnlyWhenHandedIn() {
        val email = loggedIn()
        val pay = paymentPage()
        bridge(pay).googlePay("hyperlink_month")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(pay).nextStartedActivity)
        assertEquals(0, SPManager.userInfo.isPay)
        val token = "play-${System.nanoTime()}"
        synchronized(server.state) { server.state.validGoogleTokens += token }
        handPurchase(listenerOf(CustomGoogleClient[pay]), token, "hyperlink_month")
        follow(pay, PayResultActivity::class.java)
        waitFor("the credited purchase") { SPManager.userInfo.isPay == 1 }
        assertEquals(server.state.user(email)!!.endTime, SPManager.userInfo.endTime)
        assertEquals(email, server.state.googlePurchases[token]!!.user.email)
    }

    @Test
    fun expiredUserGetsSubscribeScreenWhoseHandedPurchaseRefreshesUser() {
        val email = loggedIn()
        val main = launch(MainActivity::class.java)
        waitFor("the subscribe screen") { shadowOf(main).peekNextStartedActivity() != null }
        val subscribe = follow(main, SubscribeActivity::class.java)
        subscribe.viewBinding!!.btn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(subscribe).nextStartedActivity)
        assertTrue(SPManager.userInfo.endTime < System.currentTimeMillis())
        val paidUntil = System.currentTimeMillis() + 30 * 86_400_000L
        synchronized(server.state) { server.state.user(email)!!.endTime = paidUntil }
        handPurchase(listenerOf(SubscribeGoogleClient[subscribe]), "sub-${System.nanoTime()}", "hyperlink_30days")
        follow(subscribe, PayResultActivity::class.java)
        waitFor("the refreshed user") { SPManager.userInfo.endTime == paidUntil }
    }

    @Test
    fun pageStaysOnItsHostAndHandsOtherAddressesOn() {
        loggedIn()
        val pay = paymentPage()
        val web = pay.viewBinding!!.webView
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, pageRequest("${server.base}pay?step=2"))
        assertEquals("${server.base}pay?step=2", shadowOf(web).lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(web, pageRequest("https://elsewhere.example/checkout")))
        assertEquals("${server.base}pay?step=2", shadowOf(web).lastLoadedUrl)
        assertEquals("https://elsewhere.example/checkout", shadowOf(pay).nextStartedActivity.dataString)
        // Alipay's own scheme is the app's to hand on; the WebView must not try to load it as a page.
        assertTrue(client.shouldOverrideUrlLoading(web, pageRequest("alipays://platformapi/startApp?appId=20000067")))
        assertTrue(client.shouldOverrideUrlLoading(web, pageRequest("alipayconnect://platformapi/startApp?appId=20000067")))
    }

    @Test
    fun pageShowsDespiteAFailedImageAndItsBridgeHidesTheProgress() {
        loggedIn()
        val pay = paymentPage()
        val binding = pay.viewBinding!!
        val client = shadowOf(binding.webView).webViewClient
        client.onReceivedError(binding.webView, pageRequest("${server.base}static/missing.png", mainFrame = false), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "Not Found"
        })
        // The page's script calls Android.hideProgress(), which the WebView runs on its own bridge thread.
        var failure: Throwable? = null
        Thread({ try { bridge(pay).hideProgress() } catch (e: Throwable) { failure = e } }, "JavaBridge").apply { start(); join() }
        assertNull(failure)
        waitFor("the progress hidden") { binding.progress.visibility == View.GONE }
        client.onPageFinished(binding.webView, shadowOf(binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, binding.webView.visibility)
        assertEquals(View.GONE, binding.layoutEmpty.visibility)
    }

    @Test
    fun failedPageRequestOffersRetryThatLoadsThePage() {
        loggedIn()
        Constants.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/" // the server can't be reached
        val pay = launch(PaymentActivity::class.java)
        waitFor("the retry offer") { pay.viewBinding!!.layoutEmpty.visibility == View.VISIBLE }
        Constants.baseUrl = Constants.server
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        pay.viewBinding!!.btnRefresh.performClick()
        waitFor("the page") { shadowOf(pay.viewBinding!!.webView).lastLoadedUrl?.startsWith("${server.base}pay?tokenkey=${SPManager.JWT}") == true }
    }
}
