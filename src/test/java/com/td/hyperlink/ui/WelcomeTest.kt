/*
 * App start and splash: the Application and the launcher activity from the manifest, the
 * countdown's routing by the stored flags, the host list from the server and the guide.
 */
package com.td.hyperlink.ui

import android.content.pm.PackageManager
import com.td.hyperlink.AppTest
import com.td.hyperlink.ui.guide.GuideActivity
import com.td.hyperlink.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WelcomeTest : AppTest() {

    private fun grantAll() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    }

    @Test
    fun splashRoutesNewUserToGuide() {
        grantAll()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launcher.component!!.className)
        val splash = launch(WelcomeActivity::class.java, launcher)
        waitFor("the splash to route") { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, GuideActivity::class.java)
    }
}
