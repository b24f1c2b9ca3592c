/*
 * The VPN jobs of the main screen: connect (with the VPN consent) and disconnect through
 * LocalVpnService and the core's stand-in, refresh, the next node after a failed one and the node
 * records in Room, area and mode, strategy and ad filter, and the announcement, version and unread
 * dot. Robolectric's shadows play the system: ShadowVpnService answers VpnService.prepare (the
 * consent activity's result comes through the shadow activity), ShadowVpnBuilder below answers
 * VpnService.Builder, and the service the app asks for is run with Robolectric.buildService. A
 * TestScheduler stands in for RxJava's computation clock (click throttle, speed poller, 30-minute
 * status timer).
 */
package com.td.hyperlink.vpn

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import client.XRayPoint
import com.td.hyperlink.AppTest
import com.td.hyperlink.R
import com.td.hyperlink.constant.ActivityCode
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.database.DatabaseManager
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.IncludeMainBottomBinding
import com.td.hyperlink.databinding.ItemAreaHeaderBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.dialog.GooglePlayDialog
import com.td.hyperlink.dialog.MainPayDialog
import com.td.hyperlink.dialog.NoticeDialog
import com.td.hyperlink.server.pushAgentMessage
import com.td.hyperlink.service.LocalVpnService
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.area.AreaSelectAdapter
import com.td.hyperlink.ui.area.SelectAreaActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.user.protect.ProtectActivity
import com.td.hyperlink.ui.user.strategy.StrategyActivity
import com.td.hyperlink.util.AssetsUtil
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService

/**
 * Robolectric shadow of VpnService.Builder: its string forms parse with Android's own
 * InetAddress.parseNumericAddress, which the JVM lacks, so they go to the InetAddress forms; and
 * establish gives the system's answer: a tunnel, or none while [refusals] last. The tunnel's close
 * does nothing, as a real close needs java.io opened to Robolectric.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * The real Builder, so each string form below forwards to the InetAddress overload of the same
     * object.
     */
    @RealObject lateinit var builder: VpnService.Builder
    /**
     * getByName on a numeric address string parses it without a name lookup.
     */
    @Implementation fun addAddress(address: String, prefix: Int) = builder.addAddress(InetAddress.getByName(address), prefix)
    @Implementation fun addRoute(address: String, prefix: Int) = builder.addRoute(InetAddress.getByName(address), prefix)
    @Implementation fun addDnsServer(address: String) = builder.addDnsServer(InetAddress.getByName(address))
    /**
     * refusals-- compares the value before decrementing: with refusals = 1 the first call sees 1 >
     * 0 and returns null, leaving 0; the next call sees 0 and returns a descriptor opened
     * read-write on a file named tun in the cache directory, created if absent.
     */
    @Implementation fun establish(): ParcelFileDescriptor? = if (refusals-- > 0) null else object : ParcelFileDescriptor(open(
        File(RuntimeEnvironment.getApplication().cacheDir, "tun"), MODE_CREATE or MODE_READ_WRITE)) { override fun close() {} }
    /**
     * Static, so it outlives a test and is reset in vpnSystem.
     */
    companion object { var refusals = 0 }
}

/**
 * Registers ShadowVpnBuilder for every test in this class.
 */
@Config(shadows = [ShadowVpnBuilder::class])
class MainVpnTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Virtual time moves only when a test advances or triggers this clock.
     */
    private val clock = TestScheduler()
    private lateinit var email: String
    /**
     * Kept so a test can drive the main screen's lifecycle after setup, as
     * tapAgainDisconnectsAndScreenStillRefreshes does with pause and resume.
     */
    private lateinit var screen: ActivityController<MainActivity>
    @Before
    fun vpnSystem() {
        // Every computation-scheduler timer now runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ShadowVpnBuilder.refusals = 0
        ShadowVpnService.setPrepareResult(null) // consent given before, unless a test says otherwise
        // The core's settings folder, filled as the splash fills it.
        app.assets.list("config")!!.forEach { AssetsUtil.copyAssetToLocal(app, it) }
    }

    @After
    fun stopCore() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // XRayServiceManager's state is shared across tests, so a running core is stopped and the
        // started flag reset before the next test.
        if (XRayServiceManager.isRunning()) XRayServiceManager.xrayPoint.stopLoop()
        XRayServiceManager.isServiceStarted = false
    }

    /**
     * The bottom bar is bound from the main root, where its views live.
     */
    private fun bottom(main: MainActivity) = IncludeMainBottomBinding.bind(main.viewBinding!!.root)

    /** A click once the throttle window of the previous one has passed. */
    private fun tap(view: View) {
        // Moving the clock one second first lets a tap pass a click throttle timed on the
        // computation scheduler; two taps at the same virtual instant could otherwise be dropped.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        view.performClick()
    }

    /** MainActivity for a new user the test made paid for two days, once its nodes and end time are in. */
    private fun paidMain(): MainActivity {
        email = loggedIn()
        // 2 * 86_400_000 = 172,800,000 ms, two days ahead.
        server.state.user(email)!!.endTime = System.currentTimeMillis() + 2 * 86_400_000L
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        waitFor("nodes and end time") { main.nodeList.isNotEmpty() && main.viewBinding!!.layoutVip.visibility == View.VISIBLE }
        return main
    }

    /** Runs the service the app last asked to start, as the system would. */
    private fun runStartedService(): LocalVpnService {
        var intent: Intent? = null
        // nextStartedService removes the intent as it returns it; also keeps it for the check
        // below.
        waitFor("a service start") { shadowOf(app).nextStartedService?.also { intent = it } != null }
        assertEquals(LocalVpnService::class.java.name, intent!!.component!!.className)
        // Creates the service and hands it the intent with flags 0 and start id 1, as the system
        // would.
        return Robolectric.buildService(LocalVpnService::class.java, intent).create().startCommand(0, 1).get()
    }

    private fun connect(main: MainActivity): LocalVpnService {
        tap(bottom(main).btnConnection)
        // The connect button's label reads Close only once the connection is up.
        return runStartedService().also { waitFor("connected") { bottom(main).tvConnect.text == "Close" } }
    }

    /** The configuration the core built on its last start. */
    private fun coreConfig() = JSONObject(XRayPoint::class.java.getDeclaredField("json")
        .apply { isAccessible = true }.get(XRayServiceManager.xrayPoint) as String)

    private fun confirmLatestDialog() = (ShadowDialog.getLatestDialog() as CommonDialog).dialogCommonBinding!!.confirm.performClick()

    /**
     * Returns the first column of each row as a string; use closes the cursor afterwards.
     */
    private fun column(sql: String, vararg args: String): List<String> =
        DatabaseManager.db.openHelper.readableDatabase.query(sql, args).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun connectAfterConsentShowsNodeIpAndSpeed() {
        val main = paidMain()
        // A non-null prepare result means consent is needed, so the tap starts the consent
        // activity for a result instead of the service.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        tap(bottom(main).btnConnection)
        val consent = shadowOf(main).nextStartedActivityForResult
        assertEquals(ActivityCode.VPN_REQUEST_CODE, consent.requestCode)
        // Feeds RESULT_OK back under the request code the screen used.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        runStartedService()
        waitFor("connected") { bottom(main).tvConnect.text == "Close" }
        val node = main.nodeList[0]
        assertEquals(node.nodeIp, main.viewBinding!!.tvIp.text.toString())
        val config = coreConfig().toString()
        // The built configuration must name the first node's address and this user's uuid.
        assertTrue(node.nodeAddress in config && server.state.user(email)!!.uuid in config)
        // Advances two seconds per check until the speed poller has written a download figure.
        waitFor("the speed") { clock.advanceTimeBy(2, TimeUnit.SECONDS); main.viewBinding!!.tvDown.text.isNotEmpty() }
    }

    @Test
    fun expiredAccountGetsPayDialogAndNoConnection() {
        email = loggedIn()
        val main = launch(MainActivity::class.java)
        // The user is not made paid here, so the screen shows the expired notice.
        waitFor("the end time") { main.viewBinding!!.expiredInfo.text == main.getString(R.string.vip_expired_notice) }
        tap(bottom(main).btnConnection)
        assertTrue(ShadowDialog.getLatestDialog() is MainPayDialog)
        // peekNextStartedService leaves the queue as it is; null means no service start was asked
        // for.
        assertNull(shadowOf(app).peekNextStartedService())
        assertFalse(XRayServiceManager.isServiceRunning())
    }

    @Test
    fun tapAgainDisconnectsAndScreenStillRefreshes() {
        val main = paidMain()
        val service = connect(main)
        tap(bottom(main).btnConnection)
        waitFor("disconnected") { bottom(main).tvConnect.text == "Start" && !XRayServiceManager.isRunning() }
        // True once the service called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(View.GONE, main.viewBinding!!.layoutSpeed.visibility)
        waitFor("api/node/out") { server.state.telemetry.any { it.path == "api/node/out" && it.userEmail == email } }
        server.pushAgentMessage(email, "Hello")
        // Pausing and resuming makes the screen refresh, which must pick up the message pushed
        // after the disconnect.
        screen.pause().resume()
        waitFor("the unread dot") { main.viewBinding!!.point.visibility == View.VISIBLE }
    }

    @Test
    fun refreshIsNotOfferedBeforeAConnection() {
        assertEquals(View.INVISIBLE, bottom(paidMain()).tvRefresh.visibility)
    }

    @Test
    fun refreshReconnectsToNewList() {
        val main = paidMain()
        val first = connect(main)
        val before = main.nodeList[0]
        tap(bottom(main).tvRefresh)
        runStartedService()
        // Reconnected means the progress dialog is gone and the core runs again.
        waitFor("reconnected") { !main.progressDialog!!.isShowing && XRayServiceManager.isRunning() }
        assertTrue(shadowOf(first).isStoppedBySelf)
        // assertNotSame compares identity, so this shows the list was replaced, not that a
        // different node was chosen.
        assertNotSame(before, main.nodeList[0])
    }

    @Test
    fun failedNodeIsRecordedAndNextTried() {
        // One refusal: the first service start gets no tunnel, the second gets one.
        ShadowVpnBuilder.refusals = 1
        val main = paidMain()
        // Takes the first two nodes; the destructuring throws if the list has fewer than two.
        val (failed, next) = main.nodeList
        tap(bottom(main).btnConnection)
        val first = runStartedService()
        runStartedService()
        waitFor("connected") { bottom(main).tvConnect.text == "Close" }
        assertTrue(shadowOf(first).isStoppedBySelf)
        assertEquals(next.nodeIp, main.viewBinding!!.tvIp.text.toString())
        waitFor("the node records") {
            // The two newest rows by node_id, newest first: the node that worked with state 1,
            // then the refused one with 0.
            column("SELECT node_host || ' ' || connect_state FROM node_port ORDER BY node_id DESC LIMIT 2") ==
                listOf("${next.nodeAddress} 1", "${failed.nodeAddress} 0")
        }
        // Each node's single node_info row must hold type 0 for the refused node and 1 for the
        // next.
        assertEquals(listOf("0", "1"), listOf(failed, next).map { column("SELECT type FROM node_info WHERE nodeAddress = ?", it.nodeAddress).single() })
    }

    @Test
    fun areaChangeWhileConnectedAsksFirstThenLoadsAreaNodes() {
        val main = paidMain()
        connect(main)
        tap(bottom(main).layoutArea)
        // Confirms the dialog asking to change area while connected, which disconnects first.
        confirmLatestDialog()
        waitFor("disconnected") { bottom(main).tvConnect.text == "Start" }
        val pick = follow(main, SelectAreaActivity::class.java)
        val list = pick.viewBinding!!.recyclerView
        val areas = list.adapter as AreaSelectAdapter
        waitFor("the areas") { areas.data.isNotEmpty() }
        ItemAreaHeaderBinding.bind(pick.viewBinding!!.root).layoutCustom.performClick()
        // Areas of type 1 appear only after the custom header is chosen, and rows must be laid out
        // before one can be clicked.
        waitFor("the custom mode's areas") { areas.data.any { it.type == 1 } && list.childCount > 0 }
        list.findViewHolderForAdapterPosition(areas.data.indexOfFirst { it.areaCode == "JP-TYO" })!!.itemView.performClick()
        // Going back hands the chosen area to the main screen.
        pick.onBackPressed()
        waitFor("Tokyo and its nodes") {
            bottom(main).tvArea.text == "Japan-Tokyo" && main.nodeList.isNotEmpty() && main.nodeList.all { it.nodeAddress.startsWith("tyo") }
        }
        // Choosing a custom area leaves node mode 3.
        assertEquals(3, SPManager.getNodeMode())
    }

    @Test
    fun strategyAndAdFilterReachCoreOnNextConnect() {
        val main = paidMain()
        connect(main)
        val strategy = launch(StrategyActivity::class.java)
        val rows = strategy.viewBinding!!.recyclerView
        waitFor("the strategies") { rows.childCount > 1 }
        // Chooses the second strategy row; the confirm below disconnects the running connection.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        confirmLatestDialog()
        waitFor("disconnected") { bottom(main).tvConnect.text == "Start" && !XRayServiceManager.isRunning() }
        // Flips the ad filter while disconnected, so the next connect builds a new configuration
        // with both changes.
        launch(ProtectActivity::class.java).viewBinding!!.adSwitch.performClick()
        connect(main)
        val rules = coreConfig().getJSONObject("routing").getJSONArray("rules")
        // Exactly one routing rule, and it sends its traffic to the block outbound.
        assertEquals(1, rules.length())
        assertEquals("block", rules.getJSONObject(0).getString("outboundTag"))
    }

    @Test
    fun announcementUpdateUnreadDotAndStatusTimer() {
        email = loggedIn()
        server.pushAgentMessage(email, "Hello")
        // Lowers the installed version code to 1 so the version check offers an update, seen below
        // as GooglePlayDialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 1
        val main = launch(MainActivity::class.java)
        val shown = { ShadowDialog.getShownDialogs() }
        waitFor("announcement, update offer and dot") {
            shown().any { it is NoticeDialog } && shown().any { it is GooglePlayDialog } && main.viewBinding!!.point.visibility == View.VISIBLE
        }
        // The latest active announcement is the one the notice dialog must show.
        val announcement = server.state.announcements.last { it.active }
        val notice = shown().filterIsInstance<NoticeDialog>().single()
        assertEquals(announcement.title, notice.dialogNoticeBinding!!.title.text.toString())
        notice.dialogNoticeBinding!!.confirm.performClick()
        waitFor("the announcement read") { server.state.user(email)!!.id in announcement.readBy }
        val device = server.state.sessions[SPManager.getJWT()]!!
        val seen = device.lastSeen
        // Advances thirty minutes per check until the status upload moves the session's lastSeen
        // forward.
        waitFor("the status upload") { clock.advanceTimeBy(30, TimeUnit.MINUTES); device.lastSeen > seen }
    }

    @Test
    fun intelligentModeLetsTheServerPickFromEveryArea() {
        // A new user is in mode 1 (intelligent) with the stored default area, Los Angeles.
        val main = paidMain()
        assertEquals(1, SPManager.getNodeMode())
        // More than one distinct area picture among the nodes shows they come from several areas.
        assertTrue(main.nodeList.map { it.areaMapPng }.distinct().size > 1)
    }

    @Test
    fun disconnectWithoutServerEndsQuietly() {
        val main = paidMain()
        connect(main)
        // Port 0 picks a free port and the socket closes at once, so nothing listens there.
        Constants.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/" // the network is gone
        tap(bottom(main).btnConnection)
        waitFor("disconnected") { bottom(main).tvConnect.text == "Start" }
        // Disconnect must still finish and only log the failed node-out result.
        waitFor("the failed node-out call's result") { ShadowLog.getLogs().any { "节点断开的返回结果:Failure" in it.msg } }
    }

    @Test
    fun areaRefreshEmptiesTheRowsUntilTheReply() {
        val main = paidMain()
        tap(bottom(main).layoutArea)
        val pick = follow(main, SelectAreaActivity::class.java)
        val list = pick.viewBinding!!.recyclerView
        val areas = list.adapter as AreaSelectAdapter
        waitFor("the areas") { list.childCount > 0 }
        val (rows, count) = list.childCount to areas.data.size
        // The server works under this same lock, so its reply to the refresh waits until the block
        // ends.
        synchronized(server.state) { // the server answers the refresh once this block ends
            IncludeBaseTitleBinding.bind(pick.viewBinding!!.root).clear.performClick()
            // Lets the main looper run 100 ms of posted work so the clear takes effect.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.scrollBy(0, list.height) // the user scrolls while the list reloads
            // The list must hold no rows while the reply is pending, even after scrolling.
            assertEquals(0, list.childCount)
        }
        // Done when the data count matches the first load, no adapter updates are pending and the
        // row count is back.
        waitFor("the areas again") { areas.data.size == count && !list.hasPendingAdapterUpdates() && list.childCount == rows }
    }
}
