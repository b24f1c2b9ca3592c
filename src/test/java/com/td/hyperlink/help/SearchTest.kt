/*
 * Search: a term asks the server for matching articles page by page, is kept in the history of
 * the last ten terms, and a result opens its article.
 */
package com.td.hyperlink.help

import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.server.Article
import com.td.hyperlink.ui.search.SearchResultActivity
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import com.td.hyperlink.util.GsonUtil
import com.td.hyperlink.util.SPManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * SearchResultActivity is tested twice. The first test adds eleven matching articles to the
 * server, searches, pages the results and opens one. The second test stores a ten-term history
 * through SPManager, shows it as chips in the flow layout, and checks how a repeated term and a
 * new term change it. Added articles are removed in finally so the shared server state stays as
 * other tests expect it.
 */
class SearchTest : AppTest() {

    @Test
    fun searchPagesResultsAndOpensAnArticle() {
        loggedIn()
        // Eleven matches with a page of ten give 10 rows first and 11 after one load-more.
        val extra = (1..11).map { Article("q$it", "connect", "Quokka tip $it", "All about quokkas", "", "0", "0", 0) }
        server.state.articles += extra
        try {
            val screen = launch(SearchResultActivity::class.java)
            val view = screen.viewBinding!!
            // The padded term is stored in history trimmed, as "quokka".
            view.etSearch.setText(" quokka ")
            view.btnSearch.performClick()
            waitFor("the first page") { view.list.adapter!!.itemCount == 10 }
            assertEquals(listOf("quokka"), SPManager.getHistorySearch())
            view.refresh.autoLoadMore()
            waitFor("the second page") { view.list.adapter!!.itemCount == 11 }

            // Row 0 is the first article added, and it reaches HelpInfoActivity as a parcelable
            // under Constants.HELP.
            view.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val open = shadowOf(screen).nextStartedActivityForResult.intent
            assertEquals(HelpInfoActivity::class.java.name, open.component!!.className)
            assertEquals("Quokka tip 1", open.getParcelableExtra<HelpTypeItemBean>(Constants.HELP)!!.helpTitle)
        } finally {
            server.state.articles -= extra.toSet()
        }
    }

    @Test
    fun historyKeepsTheLastTenTermsOnce() {
        loggedIn()
        val terms = (1..10).map { "term$it" }
        // The history starts already holding ten terms, the most it keeps.
        SPManager.setHistorySearch(GsonUtil.listToJson(terms))
        val view = launch(SearchResultActivity::class.java).viewBinding!!
        assertEquals(10, view.flowLayout.childCount)
        // The chips keep the stored order, so index 3 is "term4".
        view.flowLayout.getChildAt(3).performClick()
        assertEquals("term4", view.etSearch.text.toString())
        view.btnSearch.performClick()
        // A term already in history is not added again or moved, so the list stays exactly as it
        // was.
        assertEquals(terms, SPManager.getHistorySearch())
        view.etSearch.setText("wifi")
        view.btnSearch.performClick()
        // A new term on a full history drops the oldest term ("term1") and goes to the end,
        // keeping ten.
        assertEquals(terms.drop(1) + "wifi", SPManager.getHistorySearch())
    }
}
