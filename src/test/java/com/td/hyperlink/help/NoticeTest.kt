/*
 * Service notices: the user's notices and feedback replies page in from the server newest first,
 * and clearing them empties the list there and here; a notice page opens from the server and
 * gives way to the error layout when its load fails.
 */
package com.td.hyperlink.help

import android.content.Intent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import android.widget.TextView
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.td.hyperlink.AppTest
import com.td.hyperlink.pageRequest
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.server.Notice
import com.td.hyperlink.server.addNotice
import com.td.hyperlink.server.now
import com.td.hyperlink.ui.notice.ServeNoticeActivity
import com.td.hyperlink.ui.noticeInfo.NoticeInfoActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * ServeNoticeActivity's list is checked against notices added straight into the fake server's
 * state, with paging and clearing through the confirm dialog. NoticeInfoActivity is launched with
 * a relative NOTICE_URL, which it joins to Constants.baseUrl before loading. WebView events are
 * raised by hand through the shadow's client. Pointing Constants.baseUrl at port 1 stands for a
 * lost network in the refresh test.
 */
class NoticeTest : AppTest() {

    @Test
    fun noticesPageInAndClear() {
        val user = server.state.user(loggedIn())!!
        repeat(10) { server.state.addNotice(user, "server", "", "<p>Maintenance $it</p>") }
        // The feedback notice is stamped a minute ahead, so newest-first ordering puts it at
        // position 0, above the ten maintenance notices.
        server.state.notices += Notice(user, "suggest", "Why is it slow?", "<p>We added <b>nodes</b></p>", now() + 60_000)
        val screen = launch(ServeNoticeActivity::class.java)
        val list = screen.viewBinding!!.noticeList
        // There are eleven notices and a page of ten, so the first page is full and one notice is
        // left for the second page.
        waitFor("the first page") { list.adapter!!.itemCount == 10 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A notice of type "suggest" is labelled "Feedback", and its HTML body is shown as plain
        // text.
        assertEquals("Feedback", row.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("Why is it slow?", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("We added nodes", row.findViewById<TextView>(R.id.tv_content).text.toString().trim())
        screen.viewBinding!!.refresh.autoLoadMore()
        // The second page adds the one remaining notice, for 11 in all.
        waitFor("the second page") { list.adapter!!.itemCount == 11 }

        screen.findViewById<View>(R.id.clear).performClick()
        // Clearing only happens after the confirm button of the dialog that the clear button
        // opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor("the list to clear") { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_empty).visibility)
        // The server marks the user's notices as cleared rather than deleting them.
        assertTrue(server.state.notices.none { it.user == user && !it.cleared })
    }

    @Test
    fun noticePageLoadsFromServerAndShowsErrorLayoutOnFailure() {
        loggedIn()
        val notice = server.state.announcements.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), NoticeInfoActivity::class.java)
            .putExtra(Constants.NOTICE_URL, "notice/${notice.id}")
        val view = launch(NoticeInfoActivity::class.java, intent).viewBinding!!
        // The screen loads its relative path against Constants.baseUrl, so the same join is
        // expected here.
        val url = Constants.baseUrl + "notice/${notice.id}"
        assertEquals(url, shadowOf(view.webView).lastLoadedUrl)
        // The page is fetched directly because the WebView loads nothing here; this shows the
        // server's page carries the notice title.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertTrue(it.body!!.string().contains(notice.title))
        }
        val client = shadowOf(view.webView).webViewClient
        client.onPageFinished(view.webView, url)
        assertEquals(View.GONE, view.layoutError.visibility)
        // This is a main-frame failure, and a real WebView still reports the page finished
        // afterwards. The finish below must not undo the error layout.
        client.onReceivedError(view.webView, pageRequest(url), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        client.onPageFinished(view.webView, url)
        assertEquals(View.GONE, view.webView.visibility)
        assertEquals(View.VISIBLE, view.layoutError.visibility)
    }

    @Test
    fun aFailedRefreshEmptiesTheListAndStops() {
        val user = server.state.user(loggedIn())!!
        // Eleven notices give a full first page of ten, so a further page exists when the refresh
        // starts.
        repeat(11) { server.state.addNotice(user, "server", "", "<p>Maintenance $it</p>") }
        val screen = launch(ServeNoticeActivity::class.java)
        val view = screen.viewBinding!!
        val list = view.noticeList
        waitFor("the first page") { list.adapter!!.itemCount == 10 && !list.hasPendingAdapterUpdates() }
        // Nothing listens on port 1, so the refresh request fails at once.
        Constants.baseUrl = "http://127.0.0.1:1/" // the network is down
        view.refresh.autoRefresh()
        // The list is emptied as soon as the refresh starts, before the failing request returns.
        waitFor("the list emptied for the refresh") { list.adapter!!.itemCount == 0 && !list.hasPendingAdapterUpdates() }
        // Scrolling forces a layout pass, and no stale rows may be bound afterwards.
        list.scrollBy(0, 1000)
        assertEquals(0, list.childCount)
        waitFor("the refresh to stop with a message") {
            // The failure must end with the network error toast and the refresh layout back at
            // rest, not stuck refreshing.
            lastToast() == screen.getString(R.string.net_connect_error) && view.refresh.state == RefreshState.None
        }
    }
}
