/*
 * Activity centre and About. The main screen's activity banner lists the server's activities and
 * a row opens its page. About shows the installed version, offers the store when the server has a
 * newer one, and its rows open the website and the mail app.
 */
package com.td.hyperlink.help

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.td.hyperlink.AppTest
import com.td.hyperlink.R
import com.td.hyperlink.ui.active.ActiveCenterActivity
import com.td.hyperlink.ui.activityInfo.ActiveInfoActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.user.about.AboutActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the activity centre and About screens against the test server. The centre's list is
 * compared with the server's activities, and a row's page is checked through the WebView shadow,
 * whose page finish is fired by hand. About gets a newer server version by raising the stored
 * version code by one, with the old value restored afterwards. The store, website and mail rows
 * are checked through the intents each click starts.
 */
class ActivityCentreTest : AppTest() {

    @Test
    fun activityCentreListsActivitiesAndOpensTheirPages() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        main.viewBinding!!.imgVip.performClick()
        val centre = follow(main, ActiveCenterActivity::class.java)
        val list = centre.viewBinding!!.recyclerView
        // Waits until the list holds every activity the server returned.
        waitFor("the activities") { list.adapter!!.itemCount == server.state.activities.size }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Invite friends, get 7 days", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Time: Always on", row.findViewById<TextView>(R.id.tv_time).text.toString())
        row.performClick()
        val info = follow(centre, ActiveInfoActivity::class.java)
        val web = info.viewBinding!!.webView
        // The page URL is the server base plus activity/1, taken from the first row.
        assertEquals(server.base + "activity/1", shadowOf(web).lastLoadedUrl)
        // The shadow WebView loads no pages, so the client's finish callback is called directly;
        // after it the page shows and the progress hides.
        shadowOf(web).webViewClient.onPageFinished(web, server.base + "activity/1")
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, info.viewBinding!!.progress.visibility)
    }

    @Test
    fun aboutOffersTheStoreForANewerVersion() {
        loggedIn()
        val app = RuntimeEnvironment.getApplication()
        val version = server.state.version
        val installed = version.versionCode
        // One above the installed code makes the server's version count as newer.
        version.versionCode = installed + 1
        try {
            val about = launch(AboutActivity::class.java)
            val view = about.viewBinding!!
            // The installed version name, not the server's.
            assertEquals("v2.0.70", view.tvVersion.text.toString())
            // The badge appears once the version check has returned.
            waitFor("the version check") { view.point.visibility == View.VISIBLE }
            assertTrue(view.layoutVersion.isEnabled)
            // The Play Store comes only now: once installed, AppsFlyer's start would bind its referrer service
            val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
            shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
            })
            view.layoutVersion.performClick()
            // The click starts a view of the store's details page for this package.
            assertEquals(store.data, shadowOf(about).nextStartedActivity.data)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // a second VIEW within 500 ms is ignored
            view.layoutWeb.performClick()
            assertEquals("https", shadowOf(about).nextStartedActivity.data!!.scheme)
            view.layoutEmail.performClick()
            // The mail row starts a chooser, and the SENDTO intent with the mailto data sits in
            // its EXTRA_INTENT.
            val mail = shadowOf(about).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto", mail.data!!.scheme)
        } finally {
            // Restored so later tests see the installed version again.
            version.versionCode = installed
        }
    }
}
