/*
 * Help centre: opened from the main screen's customer icon, it shows the server's "you may ask"
 * questions, the videos and the latest service notice with its red dot, and its links open the
 * help, feedback, chat, notice and search screens and the articles.
 */
package com.td.hyperlink.help

import android.view.View
import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.IncludeHelpCenterHeaderBinding
import com.td.hyperlink.databinding.IncludeServeBinding
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.server.addNotice
import com.td.hyperlink.server.pushAgentMessage
import com.td.hyperlink.ui.feedback.FeedBackActivity
import com.td.hyperlink.ui.helpcenter.HelpCenterActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.notice.ServeNoticeActivity
import com.td.hyperlink.ui.search.SearchResultActivity
import com.td.hyperlink.ui.user.customer.CustomerChatActivity
import com.td.hyperlink.ui.user.help.HelpActivity
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Each test signs a user in through the shared base class, opens MainActivity and taps its
 * customer icon to reach HelpCenterActivity. The first test seeds a notice and an agent message on
 * the fake server before launch, so the red dot and the online dot have something to show. It
 * binds the included serve and header layouts onto the centre's root and polls until the guess
 * list fills. It then checks each link against Robolectric's queue of started intents. The second
 * test builds the centre with its own ActivityController so it can step the lifecycle, and
 * destroys it in finally.
 */
class HelpCentreTest : AppTest() {

    @Test
    fun helpCentreShowsServerContentAndOpensItsScreens() {
        val email = loggedIn()
        // The body is HTML, and the check below only needs the shown text to end with its words,
        // so the tags must not reach the view.
        server.state.addNotice(server.state.user(email)!!, "server", "", "<p>Maintenance tonight</p>")
        server.pushAgentMessage(email, "We replied to your question")
        val main = launch(MainActivity::class.java)
        main.viewBinding!!.imgCustomer.performClick()
        val centre = follow(main, HelpCenterActivity::class.java)
        // Both included layouts are bound on the same root, so their views are found by id inside
        // the centre's own view tree.
        val serve = IncludeServeBinding.bind(centre.viewBinding!!.root)
        val header = IncludeHelpCenterHeaderBinding.bind(centre.viewBinding!!.root)
        // The list fills asynchronously, so it is polled; the video count and the dots below are
        // read once, with no wait of their own.
        waitFor("the guess list") { serve.helpList.adapter!!.itemCount == 3 }
        assertEquals(2, serve.helpVideo.adapter!!.itemCount)
        assertTrue(serve.tvMsg.text.endsWith("Maintenance tonight"))
        assertEquals(View.VISIBLE, header.redPoint.visibility)
        assertEquals(View.VISIBLE, centre.viewBinding!!.onlinePoint.visibility)

        // nextStartedActivity pops the oldest queued intent, so each click must start exactly one
        // screen. A click that started none, or two, would shift every later match.
        val links = listOf(centre.viewBinding!!.layoutHelp to HelpActivity::class.java,
            centre.viewBinding!!.layoutFeedback to FeedBackActivity::class.java,
            centre.viewBinding!!.layoutOnline to CustomerChatActivity::class.java,
            header.imgNotification to ServeNoticeActivity::class.java,
            header.layoutSearch to SearchResultActivity::class.java)
        for ((view, screen) in links) {
            view.performClick()
            assertEquals(screen.name, shadowOf(centre).nextStartedActivity.component!!.className)
        }
        // Both dots are GONE once the notice and chat screens have been opened by the clicks
        // above.
        assertEquals(View.GONE, header.redPoint.visibility)
        assertEquals(View.GONE, centre.viewBinding!!.onlinePoint.visibility)
        // Row 1 holds the password article, which reaches HelpInfoActivity as a HelpTypeItemBean
        // parcelable under Constants.HELP.
        serve.helpList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val article = shadowOf(centre).nextStartedActivity
        assertEquals(HelpInfoActivity::class.java.name, article.component!!.className)
        assertEquals("How do I reset my password?", article.getParcelableExtra<HelpTypeItemBean>(Constants.HELP)!!.helpTitle)
    }

    @Test
    fun aRowTappedWhileTheCentreReloadsIsIgnored() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        main.viewBinding!!.imgCustomer.performClick()
        // The centre is built from the intent the main screen actually started, so it gets the
        // same extras as a real launch. setup() runs it through create, start and resume.
        val centre = Robolectric.buildActivity(HelpCenterActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        try {
            val list = IncludeServeBinding.bind(centre.get().viewBinding!!.root).helpList
            // Waiting out pending adapter updates makes the view holder positions settled before a
            // row is taken.
            waitFor("the guess list") { list.adapter!!.itemCount == 3 && !list.hasPendingAdapterUpdates() }
            // This view belongs to the layout from before the reload, so it is stale once the
            // lifecycle walk below refreshes the lists.
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            // the user leaves the app, comes back and taps the row at once, while the lists reload
            centre.pause().stop().restart().resume()
            // The test only requires this stale tap not to throw; the fresh row tapped after the
            // reload must still open the article.
            row.performClick()
            waitFor("the guess list again") { list.adapter!!.itemCount == 3 && !list.hasPendingAdapterUpdates() }
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(HelpInfoActivity::class.java.name, shadowOf(centre.get()).nextStartedActivity.component!!.className)
        } finally {
            // A controller built by hand must also be torn down by hand, and finally does so even
            // when an assertion fails.
            centre.pause().stop().destroy()
        }
    }
}
