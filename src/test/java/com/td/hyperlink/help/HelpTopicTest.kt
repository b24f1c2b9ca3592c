/*
 * Help by topic and the article screen: one tab per server category, each tab paging its
 * articles, a row opening the article page, and the "did this help?" vote (with the reason the
 * dialog asks for) stored by the server and handed back to the row that opened the article.
 */
package com.td.hyperlink.help

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.td.hyperlink.AppTest
import com.td.hyperlink.pageRequest
import com.td.hyperlink.R
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.server.Article
import com.td.hyperlink.ui.user.help.HelpActivity
import com.td.hyperlink.ui.user.help.fragment.HelpTabFragment
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The tests drive HelpActivity, whose tab layout and view pager hold one HelpTabFragment per
 * server help type. The two helpers find a tab's fragment by its type code and read the titles out
 * of a tab's BaseQuickAdapter. Tests that add articles to the shared server state remove them in
 * finally, so other tests still see the three default account articles. The vote test takes the
 * article screen from a for-result start. It hands that screen's result intent back to
 * HelpActivity by hand, since nothing else delivers it here.
 */
class HelpTopicTest : AppTest() {

    /**
     * The adapter's item type is erased at runtime, so the cast is unchecked; a wrong adapter type
     * would fail only when the items are read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun titles(list: RecyclerView) = (list.adapter as BaseQuickAdapter<HelpTypeItemBean, *>).data.map { it.helpTitle }

    /**
     * The result is null until the pager has created that tab's fragment, which is why the callers
     * poll with safe calls.
     */
    private fun tab(help: HelpActivity, code: String) = help.supportFragmentManager.fragments
        .filterIsInstance<HelpTabFragment>().firstOrNull { it.type == code }

    @Test
    fun topicTabsPageTheirArticles() {
        loggedIn()
        // The "pay" type ends up with twelve articles, so a page size of ten gives a full first
        // page of 10 and a second page of 2. That is why the checks below expect 10, then 12, with
        // page at 2.
        val extra = (1..9).map { Article("t$it", "pay", "Paying step $it", "", "", "0", "0", 0) }
        server.state.articles += extra
        try {
            val help = launch(HelpActivity::class.java)
            val tabs = help.viewBinding!!.tabLayout
            // There is one tab per help type the server lists, so the count is compared with the
            // server's own list.
            waitFor("the tabs") { tabs.tabCount == server.state.helpTypes.size }
            assertEquals("Account", tabs.getTabAt(0)!!.text)
            val account = tab(help, "account")!!.viewBinding.recyclerView
            waitFor("the first tab's articles") { account.adapter!!.itemCount == 3 }
            assertEquals(listOf("How do I reset my password?", "How many devices can I use?", "Why verify my email?"), titles(account))

            // Moving to page 2 makes the pager create the "pay" fragment; this relies on the pager
            // following the server's order of types.
            help.viewBinding!!.viewPager.currentItem = 2
            val pay = tab(help, "pay")!!
            waitFor("a full page") { pay.viewBinding.recyclerView.adapter!!.itemCount == 10 }
            pay.viewBinding.refresh.autoLoadMore()
            waitFor("the second page") { pay.viewBinding.recyclerView.adapter!!.itemCount == 12 }
            assertEquals(2, pay.page)
        } finally {
            // The articles are removed by equality with the same instances, so other tests see the
            // server state unchanged.
            server.state.articles -= extra.toSet()
        }
    }

    @Test
    fun articleVoteGoesToServerAndBackToItsRow() {
        val user = server.state.user(loggedIn())!!
        val help = launch(HelpActivity::class.java)
        waitFor("the articles") { tab(help, "account")?.viewBinding?.recyclerView?.adapter?.itemCount == 3 }
        val list = tab(help, "account")!!.viewBinding.recyclerView
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // This keeps the for-result intent, so its request code can be answered once the article
        // screen finishes.
        val request = shadowOf(help).nextStartedActivityForResult.intent
        val info = follow(help, HelpInfoActivity::class.java)
        val web = info.viewBinding!!.webView
        // The article page URL is built from the server base plus the article id, here 1.
        assertEquals(server.base + "help/1", shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page finish is raised by hand; the vote bar
        // only shows after it.
        shadowOf(web).webViewClient.onPageFinished(web, server.base + "help/1")
        assertEquals(View.VISIBLE, info.viewBinding!!.bottom.visibility)

        // A "No" vote opens a dialog that asks for a reason before anything is sent.
        info.viewBinding!!.btnNo.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit).setText("The code never arrived")
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Votes are keyed by the pair of user id and article id.
        waitFor("the vote") { user.id to "1" in server.state.likes }
        waitFor("the bar to hide") { info.viewBinding!!.bottom.visibility == View.GONE }
        assertEquals("The code never arrived", server.state.likes[user.id to "1"]!!.reason)
        assertEquals(info.getString(R.string.submit_resolved_result), lastToast())

        info.viewBinding!!.back.performClick()
        // Back sets the screen's result intent, and receiveResult delivers it to HelpActivity
        // against the original request.
        shadowOf(help).receiveResult(request, Activity.RESULT_OK, shadowOf(info).resultIntent)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as BaseQuickAdapter<HelpTypeItemBean, *>
        // The row takes the value the article screen returned, which is "2" after the "No" vote
        // above.
        assertEquals("2", rows.data[0].isCheck)
    }

    @Test
    fun rowsLeftFromBeforeARefreshCannotBeTapped() {
        loggedIn()
        val help = launch(HelpActivity::class.java)
        waitFor("the articles") { tab(help, "account")?.viewBinding?.recyclerView?.adapter?.itemCount == 3 }
        val account = tab(help, "account")!!
        val refresh = account.viewBinding.refresh
        // The refresh listener is private to SmartRefreshLayout, so reflection reaches it and
        // starts a refresh with no pull gesture or animation.
        val pull = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (pull.get(refresh) as OnRefreshListener).onRefresh(refresh)
        account.viewBinding.recyclerView.getChildAt(0).performClick() // tapped before the answer arrives
        // The tab must come back with exactly three rows, neither doubled nor lost, after a tap on
        // a row from the old list.
        waitFor("the articles again") { account.viewBinding.recyclerView.childCount == 3 }
        assertEquals(3, titles(account.viewBinding.recyclerView).size)
    }

    @Test
    fun articleOutlivesAMissingImageAnEarlyScreenshotAndAnUnknownLink() {
        loggedIn()
        val help = launch(HelpActivity::class.java)
        waitFor("the articles") { tab(help, "account")?.viewBinding?.recyclerView?.adapter?.itemCount == 3 }
        tab(help, "account")!!.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val info = follow(help, HelpInfoActivity::class.java)
        val web = info.viewBinding!!.webView
        val client = shadowOf(web).webViewClient
        // a screenshot before the page has any height saves nothing
        info.viewBinding!!.tvMore.performClick()
        // This picks the screenshot entry from the popup menu that the "more" button opens.
        shadowOf(info.application).latestPopupWindow.contentView.findViewById<View>(R.id.screen).performClick()

        // This error is for an image inside the page, built with false as the helper's second
        // argument. The checks below require that it does not hide the page or show the empty
        // layout.
        client.onReceivedError(web, pageRequest(server.base + "static/help/missing.png", false), null)
        client.onPageFinished(web, server.base + "help/1")
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, info.viewBinding!!.layoutEmpty.visibility)
        assertEquals(View.VISIBLE, info.viewBinding!!.bottom.visibility)

        // With this on, starting an activity that no component resolves throws, so the unknown
        // link below must not be handed on as an intent.
        shadowOf(info.application).checkActivities(true)
        // Returning true keeps the WebView from loading the unknown scheme itself.
        assertTrue(client.shouldOverrideUrlLoading(web, pageRequest("unknown-app://open")))
    }
}
