/*
 * Membership screens: the drawer in MainActivity, VIP info with its devices (taking another phone
 * offline through the email code), the VIP level page, coupons, and invitation with the friend
 * reward. A test makes its own user paid on the server where a screen needs paid time to show.
 */
package com.td.hyperlink.pay

import android.app.Activity
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.td.hyperlink.AppTest
import com.td.hyperlink.pageRequest
import com.td.hyperlink.R
import com.td.hyperlink.account.tap
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.server.DAY
import com.td.hyperlink.server.OrderStatus
import com.td.hyperlink.server.addCoupon
import com.td.hyperlink.server.levels
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.pay.PaymentActivity
import com.td.hyperlink.ui.user.UserFragment
import com.td.hyperlink.ui.user.about.AboutActivity
import com.td.hyperlink.ui.user.coupon.CouponActivity
import com.td.hyperlink.ui.user.coupon.fragment.CouponItemAdapter
import com.td.hyperlink.ui.user.coupon.fragment.CouponUnUsedFragment
import com.td.hyperlink.ui.user.coupon.fragment.CouponUsedFragment
import com.td.hyperlink.ui.user.level.VipLevelActivity
import com.td.hyperlink.ui.user.protect.ProtectActivity
import com.td.hyperlink.ui.user.strategy.StrategyActivity
import com.td.hyperlink.ui.user.userInfo.UserInfoActivity
import com.td.hyperlink.ui.user.vip.DeviceListAdapter
import com.td.hyperlink.ui.user.vip.OrderListAdapter
import com.td.hyperlink.ui.user.vip.VipInfoActivity
import com.td.hyperlink.util.RequestUtil
import com.td.hyperlink.util.SPManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.ServerSocket
import kotlin.math.abs
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tests reach the fake server two ways. Raw post calls act for other phones or accounts, while
 * the app's own ApiHelper client and screens act for this phone. Paid time, orders and coupons are
 * written straight into server.state, mostly inside synchronized blocks on it. drain must run
 * before a screen's links are clicked, so nextStartedActivity returns the screen the click opened
 * and not one queued by launch. Constants.baseUrl is switched to an unreachable port wherever a
 * load must fail.
 */
class MemberTest : AppTest() {

    /** Registers a new account from its own phone and returns that phone's token. */
    private fun register(email: String = newEmail()) = post("api/user/register",
        """{"userEmail":"$email","userName":"","userPassword":"abc123","verifyCode":"","verifyType":"register"}""")["data"].asString

    /** Signs this phone in to [email] through the app's own client, so the server knows it by its model. */
    private fun signInHere(email: String) {
        // blockingFirst holds the test thread until the login reply arrives; its data is the JWT.
        val login = ApiHelper.loginService.login(RequestUtil.createRequestBody(mapOf("userEmail" to email, "userPassword" to "abc123")))
        // Storing the token, account and login flag makes every screen launched afterwards act as
        // this account.
        SPManager.setJWT(login.blockingFirst().data!!)
        SPManager.setAccount(email)
        SPManager.setLoginStatus(true)
    }

    /**
     * The drawer is the UserFragment in MainActivity's user_fragment container.
     */
    private fun drawerOf(main: MainActivity) = (main.supportFragmentManager.findFragmentById(R.id.user_fragment) as UserFragment).viewBinding

    /**
     * This pops every queued start intent, and the loop body does nothing.
     */
    private fun drain(activity: Activity) { while (shadowOf(activity).nextStartedActivity != null) Unit }

    /**
     * This throws if the row has not been laid out, which is why one test asks for a taller
     * screen.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** An address where no server listens, as when the network is down. */
    private fun unreachable() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    @Test
    fun drawerShowsMembershipAndOpensItsScreens() {
        val email = loggedIn()
        // With 40.5 days left the drawer shows 40, so part days are dropped; 45 total days show as
        // LV1 with the bar at 50.
        synchronized(server.state) { server.state.user(email)!!.apply { endTime = System.currentTimeMillis() + 40 * DAY + DAY / 2; totalDays = 45; isPay = 1 } }
        val main = launch(MainActivity::class.java)
        val drawer = drawerOf(main)
        // The name shown is the part of the email before '@'.
        waitFor("the user") { drawer.name.text.toString() == email.substringBefore('@') }
        assertEquals("Time left: 40 days", drawer.time.text.toString())
        assertEquals("LV1", drawer.imgVip.text.toString())
        assertEquals(50, drawer.progress.progress)
        assertEquals(main.getString(R.string.discount_info_lv1), drawer.tvDiscount.text.toString())
        assertEquals(main.getString(R.string.renewal), drawer.btnSubscribe.text.toString())
        drain(main)
        mapOf(drawer.layoutVip to VipInfoActivity::class.java, drawer.layoutAccountSetting to UserInfoActivity::class.java,
            drawer.layoutCoupon to CouponActivity::class.java, drawer.tvStrategy to StrategyActivity::class.java,
            drawer.btnSafe to ProtectActivity::class.java, drawer.btnCheckVersion to AboutActivity::class.java,
            drawer.imgTip to VipLevelActivity::class.java, drawer.btnSubscribe to PaymentActivity::class.java
        ).forEach { (row, screen) ->
            row.performClick()
            // Safe calls make a click that started nothing fail as a mismatch with null, rather
            // than as a crash.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun drawerFillsTheBarForTheHighestLevel() {
        val email = loggedIn()
        // 200 total days reach LV3, the level whose bar is shown full at 100.
        synchronized(server.state) { server.state.user(email)!!.apply { endTime = System.currentTimeMillis() + 40 * DAY; totalDays = 200; isPay = 1 } }
        val drawer = drawerOf(launch(MainActivity::class.java))
        waitFor("the level") { drawer.imgVip.text.toString() == "LV3" }
        assertEquals(100, drawer.progress.progress)
    }

    @Test
    fun shareCopiesTheLinkBeforeTheUserHasLoaded() {
        val email = loggedIn()
        // With the server unreachable the user never loads, so the link is built from the stored
        // email and an empty user name.
        Constants.baseUrl = unreachable()
        val main = launch(MainActivity::class.java)
        tap(drawerOf(main).tvShare)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals(Constants.shareUrl + "?shareEmail=" + email + "&shareUserName=", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show both device rows under the header
    fun vipInfoListsThisPhoneFirstAndTakesAnotherOffline() {
        val email = newEmail()
        // The account is registered from another phone first, so this phone's sign-in below makes
        // two devices on the server.
        val otherPhone = register(email)
        signInHere(email)
        // The order is created with this phone's JWT and then marked PAID directly in the server
        // state, skipping payment.
        val no = post("pay/order/create", """{"tokenkey":"${SPManager.JWT}","planId":"month"}""").getAsJsonObject("data")["orderNo"].asString
        synchronized(server.state) { server.state.orders[no]!!.status = OrderStatus.PAID }
        val vip = launch(VipInfoActivity::class.java)
        val list = vip.findViewById<RecyclerView>(R.id.recyclerView)
        val devices = (list.adapter as DeviceListAdapter).data
        waitFor("the devices") { devices.size == 2 }
        // This phone is listed first, under Build.MODEL, followed by the other phone.
        assertEquals(listOf(Build.MODEL, "Other phone"), devices.map { it.equipmentName })
        assertEquals("Monthly plan", (vip.findViewById<RecyclerView>(R.id.order_list).adapter as OrderListAdapter).data.single().name)
        waitFor("the header") { vip.viewBinding!!.email.text.toString() == email }
        assertEquals("LV1", vip.viewBinding!!.imgVip.text.toString())

        waitFor("the rows") { list.findViewHolderForAdapterPosition(1) != null }
        list.row(1).findViewById<View>(R.id.btn_offline).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The server records the code it mails for the "offline" purpose, and the test later types
        // it back in lowercase.
        waitFor("the mailed code") { server.lastCode(email, "offline") != null }
        // a code of the wrong length is refused before anything is sent
        dialog.findViewById<EditText>(R.id.code_view).setText("ABCD")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_error).visibility)
        dialog.findViewById<EditText>(R.id.code_view).setText(server.lastCode(email, "offline")!!.lowercase())
        dialog.findViewById<View>(R.id.confirm).performClick()
        waitFor("the device to go") { devices.size == 1 }
        assertFalse(dialog.isShowing)
        // After the offline step the other phone's token is refused, with code 10104.
        assertEquals(10104, post("api/user/detail", token = otherPhone)["code"].asInt)
    }

    @Test
    fun levelTipOpensTheServedLevelPage() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        drain(main)
        drawerOf(main).imgTip.performClick()
        val url = shadowOf(follow(main, VipLevelActivity::class.java).viewBinding!!.webView).lastLoadedUrl
        assertEquals(server.base + "vip/show/", url)
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { page ->
            assertEquals(200, page.code)
            val body = page.body!!.string()
            // isNotEmpty is needed because all() on an empty list is true.
            assertTrue(levels.isNotEmpty() && levels.all { "LV${it.level}" in body && it.benefit in body })
        }
    }

    @Test
    fun levelPageOpenedOfflineLoadsOnRefreshAndKeepsAPageWithABrokenImage() {
        loggedIn()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        // With no active network, the level page opens on its empty layout and loads nothing.
        network.setActiveNetworkInfo(null)
        val b = launch(VipLevelActivity::class.java).viewBinding!!
        assertEquals(View.VISIBLE, b.layoutEmpty.visibility)
        network.setActiveNetworkInfo(online)
        // Once the network is back, the refresh button loads the page.
        tap(b.btnRefresh)
        val web = shadowOf(b.webView)
        assertEquals(server.base + "vip/show/", web.lastLoadedUrl)
        assertTrue(b.webView.settings.javaScriptEnabled)
        // the page itself loads, but one of its images does not
        web.webViewClient.onReceivedError(b.webView, pageRequest(server.base + "missing.png", false), null)
        web.webViewClient.onPageFinished(b.webView, web.lastLoadedUrl)
        assertEquals(View.VISIBLE, b.webView.visibility)
        assertEquals(View.GONE, b.layoutEmpty.visibility)
        assertEquals(View.GONE, b.progress.visibility)
    }

    @Test
    fun couponTabsStopAtAnEmptyPageAndEmptyOnAFailedRefresh() {
        val email = loggedIn()
        synchronized(server.state) {
            val user = server.state.user(email)!!
            // Coupons 0 to 9 stay unused and 10 to 19 are marked used, so each tab has exactly one
            // full page of 10 and an empty second page.
            repeat(20) { server.state.addCoupon(user, "reward", 1, "Coupon $it", "Thanks").isUsed = it >= 10 }
        }
        val screen = launch(CouponActivity::class.java)
        val unused = screen.supportFragmentManager.fragments.filterIsInstance<CouponUnUsedFragment>().single()
        val used = screen.supportFragmentManager.fragments.filterIsInstance<CouponUsedFragment>().single()
        // page is read through a lambda because it changes during the round. baseUrl is reset
        // first because the previous round left it unreachable.
        listOf(unused.viewBinding to { unused.page }, used.viewBinding to { used.page }).forEachIndexed { tab, (b, page) ->
            Constants.baseUrl = Constants.server
            screen.viewBinding!!.viewPager.currentItem = tab
            val rows = (b.recyclerView.adapter as CouponItemAdapter).data
            waitFor("a full first page") { rows.size == 10 && b.refresh.state == RefreshState.None }
            b.refresh.autoLoadMore()
            waitFor("the empty second page") { page() == 2 && b.refresh.state == RefreshState.None }
            assertEquals(View.GONE, b.layoutError.visibility)
            // Once a page comes back empty, no further load-more is allowed.
            assertFalse(b.refresh.autoLoadMore()) // nothing more to load
            Constants.baseUrl = unreachable()
            b.refresh.autoRefresh()
            // A failed refresh leaves the tab with no data and no laid-out rows.
            waitFor("the emptied list") { rows.isEmpty() && b.refresh.state == RefreshState.None && b.recyclerView.childCount == 0 }
        }
    }

    @Test
    fun couponUseExtendsEndTimeAndShareCouponCopiesLink() {
        val email = loggedIn()
        synchronized(server.state) {
            val user = server.state.user(email)!!
            server.state.addCoupon(user, "reward", 7, "7-day reward", "Thanks")
            server.state.addCoupon(user, "subscribe", 3, "Share coupon", "Share the app")
        }
        val screen = launch(CouponActivity::class.java)
        val fragments = screen.supportFragmentManager.fragments
        val list = fragments.filterIsInstance<CouponUnUsedFragment>().single().viewBinding.recyclerView
        val rows = (list.adapter as CouponItemAdapter).data
        waitFor("the unused coupons") { rows.size == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The order of the two coupons is not fixed, so the share coupon is found by type and 1 -
        // share is the other row.
        val share = rows.indexOfFirst { it.couponType == "subscribe" }
        list.row(share).performClick()
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        assertEquals(Constants.shareUrl + "?email=" + email, clipboard.primaryClip!!.getItemAt(0).text.toString())
        list.row(1 - share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor("the coupon to be used") { rows.size == 1 }
        // The app's cached end time must match the server's within a minute. A 7-day reward on an
        // unpaid user puts it more than six days ahead.
        assertTrue(abs(server.state.user(email)!!.endTime - SPManager.userInfo.endTime) < 60_000)
        assertTrue(SPManager.userInfo.endTime > System.currentTimeMillis() + 6 * DAY)
        screen.viewBinding!!.viewPager.currentItem = 1
        val used = (fragments.filterIsInstance<CouponUsedFragment>().single().viewBinding.recyclerView.adapter as CouponItemAdapter).data
        waitFor("the used tab") { used.size == 1 }
        assertEquals("7-day reward", used[0].title)
    }

    @Test
    fun invitationCodeHidesItsEntryAndFriendRewardGivesCoupon() {
        val me = loggedIn()
        // Paid, so the main screen's node search brings no expiry notice among the toasts.
        server.state.user(me)!!.endTime = System.currentTimeMillis() + DAY
        val mine = server.state.user(me)!!.userCode
        // Two newly registered accounts redeem this user's code before the drawer is opened; the
        // test then waits for the reward button to be enabled.
        repeat(2) { post("api/user/invitation", """{"invitationCode":"$mine"}""", register()) }
        // A separate account supplies the code that this user enters.
        val inviter = server.state.user(newAccount())!!.userCode
        val main = launch(MainActivity::class.java)
        val drawer = drawerOf(main)
        waitFor("the reward button") { drawer.tvNum.isEnabled }
        drawer.tvInvitationCode.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_code).setText(inviter)
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("the accepted code") { lastToast() == "Invitation code accepted" }
        assertEquals(View.GONE, drawer.tvInvitationCode.visibility)
        assertFalse(dialog.isShowing)
        assertTrue(SPManager.userInfo.isInvitationCode)
        assertEquals(inviter, server.state.user(me)!!.invitedBy!!.userCode)

        drawer.tvNum.performClick()
        waitFor("the reward") { drawer.layoutJoin.visibility == View.VISIBLE }
        // Claiming the reward creates exactly one coupon for this user on the server, titled
        // "7-day reward".
        assertEquals("7-day reward", server.state.coupons.single { it.owner.email == me }.title)
        drain(main)
        // The reward dialog's confirm must open CouponActivity, and drain makes sure follow sees
        // that start and not an earlier one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        follow(main, CouponActivity::class.java)
    }
}
