/*
 * Base of the app's tests: one API replacement per test JVM on a free localhost port, with the
 * app's server and members settings pointed at it before anything reads them; users made on that
 * server the way the app makes them (register over HTTP) and a logged-in app state as LoginActivity
 * leaves it; activities started from intents as the app starts them; and a wait that runs the main
 * looper while background coroutines and HTTP calls finish. Flags the app keeps in objects across
 * screens are reset before each test, because the test JVM outlives one app run.
 */
package com.td.hyperlink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import com.google.gson.JsonParser
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.server.ApiServer
import com.td.hyperlink.util.CustomToastUtil
import com.td.hyperlink.util.SPManager
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A request a WebView hands its client for [url]: the page itself, or one of its parts when not [mainFrame]. */
fun pageRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val server: ApiServer by lazy {
            ApiServer().also { System.setProperty("hyperlink.server", it.start()); System.setProperty("hyperlink.members", it.base) }
        }
        private var count = 0
        /** A new, unused email address. */
        fun newEmail() = "user${System.nanoTime()}${count++}@test.example"
    }

    private val controllers = ArrayList<ActivityController<out Activity>>()

    @Before
    fun resetApp() {
        server
        Constants.baseUrl = Constants.server
        Constants.ISLOGIN = false
        Constants.CONNECTING = false
        Constants.registerNum = 0
        Constants.LATER = false
        Constants.RESTART = false
        Constants.CDN_IP = ""
        CustomToastUtil.toast = null
    }

    /**
     * Ends the screens this test opened, as the system would at exit, so none of them reacts to a
     * later test; the crash recorder installed by this test's App goes too.
     */
    @After
    fun endScreens() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    /** Posts to the API replacement as another client would; returns the reply's JSON. */
    fun post(path: String, json: String = "{}", token: String = "") =
        OkHttpClient().newCall(
            Request.Builder().url(Constants.server + path).header("Authorization", token)
                .header("device", "Other phone").header("identifies", "OTHER-${System.nanoTime()}")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Registers a new account on the server and returns its email; the app is not involved. */
    fun newAccount(email: String = newEmail(), password: String = "abc123"): String {
        post("api/user/register", """{"userEmail":"$email","userName":"","userPassword":"$password","verifyCode":"","verifyType":"register"}""")
        return email
    }

    /** Leaves the app logged in as a new account, as a successful login does. */
    fun loggedIn(email: String = newEmail(), password: String = "abc123"): String {
        newAccount(email, password)
        val token = post("api/sign/Login", """{"userEmail":"$email","userPassword":"$password"}""")
            .get("data").asString
        SPManager.setGuideStatus(true)
        SPManager.setRegisterStatus(true)
        SPManager.setAccount(email)
        SPManager.setJWT(token)
        SPManager.setLoginStatus(true)
        return email
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(org.robolectric.RuntimeEnvironment.getApplication(), type))
            .also { controllers += it }.setup().get()

    /** Starts the activity that [from] last asked for, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        check(intent.component!!.className == type.name) { "started ${intent.component!!.className}" }
        return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The text of the app's last toast in this test, "" before the first. */
    fun lastToast(): String = if (CustomToastUtil.toast == null) "" else CustomToastUtil.toastBinding.msg.text.toString()
}
