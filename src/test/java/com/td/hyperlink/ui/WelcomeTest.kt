/*
 * App start and splash: the Application and the launcher activity from the manifest, the
 * countdown's routing by the stored flags, the host list from the server and the guide.
 */
package com.td.hyperlink.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.common.log.LogUtils
import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.ui.guide.GuideActivity
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.register.RegisterActivity
import com.td.hyperlink.ui.welcome.WelcomeActivity
import com.td.hyperlink.util.CheckVersionUtil
import com.td.hyperlink.util.SPManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WelcomeTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Grants every permission the manifest requests, read from the installed package info, so the
     * splash sees a full grant and goes on to copy the core's config files; the !! fails the test
     * if the manifest requests none.
     */
    private fun grantAll() = shadowOf(app).grantPermissions(
        *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
    )

    /** Starts the launcher activity and returns the screen its countdown opens. */
    private fun <T : Activity> splashRoutesTo(type: Class<T>): T {
        // nextStartedActivity removes each intent as it returns it, so this loop drains the queue;
        // without it the wait below could stop on a screen opened by an earlier call, as
        // splashRoutesByStoredFlags makes three calls in one test.
        while (shadowOf(app).nextStartedActivity != null) Unit // screens earlier ones opened
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Checks that the manifest's launcher is WelcomeActivity, so the test runs the app's real
        // entry point.
        assertEquals(WelcomeActivity::class.java.name, launcher.component!!.className)
        val splash = launch(WelcomeActivity::class.java, launcher)
        // peekNextStartedActivity leaves the intent queued, so follow can still take it.
        waitFor("the splash to route") { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, type)
    }

    @Test
    fun splashRoutesNewUserToGuide() {
        grantAll()
        splashRoutesTo(GuideActivity::class.java)
        // A full grant copies the core's config files into the settings folder.
        waitFor("the config copy") { File(app.getExternalFilesDir("setting"), "config.json").exists() }
    }

    @Test
    fun splashRoutesByStoredFlags() {
        grantAll()
        // A paid user, so the main screen doesn't also open the subscribe offer.
        server.state.user(loggedIn())!!.endTime = System.currentTimeMillis() + 86_400_000
        splashRoutesTo(MainActivity::class.java)
        // The order of these steps matters: with loginStatus cleared but registerStatus still set
        // the expected screen is login; only after registerStatus is also cleared is it register.
        SPManager.loginStatus = false
        splashRoutesTo(LoginActivity::class.java)
        SPManager.registerStatus = false
        splashRoutesTo(RegisterActivity::class.java)
    }

    @Test
    fun deniedPermissionStillLetsTheSplashMoveOn() {
        // No grantAll here, so the splash asks for the permissions itself.
        val splash = launch(WelcomeActivity::class.java)
        val request = shadowOf(splash).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))
        // Taking the prompt off the queue keeps the routing wait below from stopping on it.
        shadowOf(splash).nextStartedActivity // the system's permission prompt
        // Answers every requested permission as denied, with one result per requested name.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor("the splash to route") { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, GuideActivity::class.java)
        // With the grant denied, no config file appears in the settings folder.
        assertTrue(!File(app.getExternalFilesDir("setting"), "config.json").exists())
    }

    @Test
    fun splashTakesTheHostListFromTheServer() {
        grantAll()
        // The same server under a second host name, so both entries reach this test's server.
        val other = Constants.server.replace("127.0.0.1", "localhost")
        server.state.hosts[Constants.server] = 2
        // The expected list puts other (value 1) before Constants.server (value 2), matching these
        // values in ascending order.
        server.state.hosts[other] = 1
        try {
            splashRoutesTo(GuideActivity::class.java)
            waitFor("the first host to be checked and cached") { SPManager.cacheHost.host == other }
            assertEquals(listOf(other, Constants.server), SPManager.hostList.map { it.host })
            assertEquals(other, Constants.baseUrl)
        } finally {
            // Clears the entries even when a wait or assertion above fails.
            server.state.hosts.clear()
        }
    }

    @Test
    fun appStartPreparesLoggingAndRecordsCrashes() {
        // App start has already stored the current version code, with no activity launched.
        assertEquals(CheckVersionUtil.getAppVersionCode(app), SPManager.currentCode)
        LogUtils.i("test", "written to the daily log")
        val log = File(app.getExternalFilesDir("log"), "hyperlink_log.txt")
        assertTrue(log.readText().contains("written to the daily log"))
        // The exception goes uncaught on its own thread; join only waits for that thread to end,
        // so the crash file is awaited below rather than checked at once.
        Thread { throw IllegalStateException("a crash to record") }.apply { start(); join() }
        val crash = File(app.getExternalFilesDir("crash"), Constants.FILE_NAME)
        waitFor("the crash file") { crash.exists() && crash.readText().contains("a crash to record") }
    }

    @Test
    fun guidePagesAdvanceAndNextRoutesOn() {
        val guide = launch(GuideActivity::class.java)
        val binding = guide.viewBinding!!
        // Two pages give two indicator children; the pager then moves to index 1 without any
        // input.
        assertEquals(2, binding.indicatorView.childCount)
        waitFor("the second page") { binding.viewPager.currentItem == 1 }
        binding.btnNext.performClick()
        // The next button stores guideStatus before the guide opens the register screen.
        assertTrue(SPManager.guideStatus)
        follow(guide, RegisterActivity::class.java)
    }
}
