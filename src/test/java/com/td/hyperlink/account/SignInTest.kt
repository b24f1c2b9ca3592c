/*
 * Signing in: registering (agreement, the screen's own input checks, the captcha after three
 * refusals), logging in (saved email, unknown account, device limit, captcha after repeated
 * failures, the spinner after a failed request or captcha fetch) and resetting a forgotten
 * password through an email code (and a captcha fetch that fails). Also holds tap(), shared
 * with the other account tests: buttons drop a second tap within a second, as a user's would be.
 */
package com.td.hyperlink.account

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.td.hyperlink.AppTest
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.dialog.AccountNotExistDialog
import com.td.hyperlink.dialog.AgreementDialog
import com.td.hyperlink.dialog.LimitedDialog
import com.td.hyperlink.ui.code.CodeActivity
import com.td.hyperlink.ui.forgotPwd.ForgotPwdActivity
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.password.UpdatePasswordActivity
import com.td.hyperlink.ui.register.RegisterActivity
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.lang.management.ManagementFactory
import java.util.WeakHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A WeakHashMap keyed by view holds the time each view's last tap ended, so views from ended tests
 * can be dropped.
 */
private val tapped = WeakHashMap<View, Long>()

/**
 * Taps [view], waiting first until a second has passed since its last tap ended: the click
 * throttle starts its window only after the click's own handling has run.
 */
fun tap(view: View) {
    // The wait is 1100 ms after the last tap, 100 ms over the one-second window. For example, a
    // tap ending at t=5000 and a new call at t=5400 sleep 700 ms. On a view's first tap there is
    // no entry, the result is negative, and nothing waits.
    val wait = (tapped[view] ?: 0L) + 1100 - System.currentTimeMillis()
    if (wait > 0) Thread.sleep(wait)
    // performClick would run the listener even on a disabled view, so the check stops a test from
    // pressing a button a user could not.
    assertTrue("${view.javaClass.simpleName} is disabled", view.isEnabled)
    view.performClick()
    // The time is recorded after performClick returns, matching a window that starts when the
    // click's handling ends.
    tapped[view] = System.currentTimeMillis()
}

class SignInTest : AppTest() {

    /**
     * Besides checking that MainActivity was asked for, this requires the login flag to be set and
     * the saved token to name a live session on the server.
     */
    private fun opensMain(from: android.app.Activity) {
        waitFor("a screen to open") { shadowOf(from).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertTrue(SPManager.getLoginStatus())
        assertNotNull(server.state.sessions[SPManager.getJWT()])
    }

    /**
     * The helper takes, under the server-state lock, the captcha ids that did not exist in before.
     * single() fails unless exactly one was made, so the result is the captcha the screen fetched.
     */
    private fun newCaptcha(before: Set<String>): String =
        synchronized(server.state) { (server.state.captchas.keys - before).single() }

    /** Points the app at a web page that answers every request with HTML, as a Wi-Fi sign-in page does. */
    private fun signInPage() { Constants.baseUrl = server.base + "vip/show/" }

    /** Waits, without running the main looper, until a request has reached the server and waits for its lock. */
    private fun requestAtServer() {
        val end = System.currentTimeMillis() + 10_000
        // The loop scans every thread's dump for one blocked on the monitor of server.state,
        // matched by identity hash. It is used while the test holds that lock, so a match means a
        // request has left the app and is parked at the server. The loop fails after 10 s.
        while (ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)
                .none { it.lockInfo?.identityHashCode == System.identityHashCode(server.state) }) {
            assertTrue("no request reached the server", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * The register screen is reached through the login screen's register link, the way a user gets
     * there.
     */
    private fun registerScreen(): RegisterActivity {
        val login = launch(LoginActivity::class.java)
        tap(login.viewBinding!!.tvRegister)
        return follow(login, RegisterActivity::class.java)
    }

    @Test
    fun registerAfterReadingAgreementLogsInAndOpensMain() {
        val email = newEmail()
        val screen = registerScreen()
        val b = screen.viewBinding!!
        b.etEmail.setText(email); b.etPassword.setText("abc123"); b.etAgainPassword.setText("abc123")
        (b.tvAgree.text as Spanned).getSpans(0, b.tvAgree.text.length, ClickableSpan::class.java).single().onClick(b.tvAgree)
        // Tapping the agreement link opens this dialog. It must load the bundled protocol.html,
        // and the next step opens that asset to show it is present.
        val agreement = ShadowDialog.getLatestDialog() as AgreementDialog
        assertEquals("file:///android_asset/protocol.html", shadowOf(agreement.dialogUserAgreementBinding!!.webView).lastLoadedUrl)
        screen.assets.open("protocol.html").close()
        // Agreeing in the dialog must tick the checkbox, so the checkbox is not ticked by hand.
        agreement.dialogUserAgreementBinding!!.tvAgree.performClick()
        assertTrue(b.checkbox.isChecked)
        tap(b.btnRegister)
        opensMain(screen)
        assertEquals(email, SPManager.getAccount())
        // The new session belongs to the account that was just registered.
        assertEquals(server.state.user(email), server.state.sessions[SPManager.getJWT()]!!.user)
    }

    @Test
    fun registerRefusesBadInputAndAsksCaptchaAfterThreeRefusals() {
        val taken = newAccount()
        val screen = registerScreen()
        val b = screen.viewBinding!!
        b.checkbox.isChecked = true
        b.etEmail.setText("not-an-email"); b.etPassword.setText("abc123"); b.etAgainPassword.setText("abc123")
        // The register button stays disabled for a malformed email, and then again for passwords
        // that do not match.
        assertFalse(b.btnRegister.isEnabled)
        b.etEmail.setText(taken); b.etAgainPassword.setText("abc124")
        assertFalse(b.btnRegister.isEnabled)
        b.etAgainPassword.setText("abc123")
        // The captcha ids are saved before the refusals, so newCaptcha can pick out the one
        // fetched after the third refusal.
        val before = synchronized(server.state) { server.state.captchas.keys.toSet() }
        for (n in 1..3) {
            assertEquals(View.GONE, b.layoutImg.visibility)
            tap(b.btnRegister)
            // Constants.registerNum counts refusals and is reset to 0 by resetApp. The captcha
            // must stay hidden for refusals 1 and 2.
            waitFor("refusal $n") { Constants.registerNum == n }
        }
        assertEquals("This email is already registered", lastToast())
        assertEquals(View.VISIBLE, b.layoutImg.visibility)
        waitFor("the captcha") { b.img.drawable != null }
        // Once the captcha shows, register stays disabled until an image code is typed.
        assertFalse(b.btnRegister.isEnabled)
        // The answer is typed in lower case, so the check must ignore case. A new email replaces
        // the taken one so the registration can succeed.
        b.etImageCode.setText(server.captchaAnswer(newCaptcha(before))!!.lowercase())
        b.etEmail.setText(newEmail())
        tap(b.btnRegister)
        opensMain(screen)
    }

    @Test
    fun loginFillsSavedEmailStoresTokenAndOpensMain() {
        val email = newAccount()
        SPManager.setAccount(email)
        val screen = launch(LoginActivity::class.java)
        val b = screen.viewBinding!!
        assertEquals(email, b.etEmail.text.toString())
        b.etPassword.setText("abc123")
        tap(b.btnLogin)
        opensMain(screen)
        assertEquals(server.state.user(email), server.state.sessions[SPManager.getJWT()]!!.user)
    }

    @Test
    fun loginOffersRegisterForUnknownAccountAndShowsDeviceLimit() {
        val screen = launch(LoginActivity::class.java)
        val b = screen.viewBinding!!
        b.etEmail.setText(newEmail()); b.etPassword.setText("abc123")
        tap(b.btnLogin)
        waitFor("the dialog") { ShadowDialog.getLatestDialog() is AccountNotExistDialog }
        (ShadowDialog.getLatestDialog() as AccountNotExistDialog).dialogAccountNotExistBinding!!.btnRegister.performClick()
        follow(screen, RegisterActivity::class.java)

        val full = newAccount()
        // Each post sends a fresh identifies header, as a different device would. These logins
        // fill the account's device slots so the app's own login meets the limit.
        repeat(server.state.deviceLimit - 1) { post("api/sign/Login", """{"userEmail":"$full","userPassword":"abc123"}""") }
        b.etEmail.setText(full)
        tap(b.btnLogin)
        waitFor("the limit dialog") { ShadowDialog.getLatestDialog() is LimitedDialog }
        val limit = ShadowDialog.getLatestDialog() as LimitedDialog
        assertTrue(limit.dialogLimitedBinding!!.content.text.startsWith("This account is already signed in"))
        // A login refused for the device limit leaves the login flag false.
        assertFalse(SPManager.getLoginStatus())
    }

    @Test
    fun loginAsksCaptchaAfterMoreThanTwoFailures() {
        val email = newAccount()
        val screen = launch(LoginActivity::class.java)
        val b = screen.viewBinding!!
        b.etEmail.setText(email); b.etPassword.setText("wrong1")
        for (n in 1..3) {
            assertEquals(View.GONE, b.layoutImg.visibility)
            tap(b.btnLogin)
            // screen.times counts failed logins. The captcha must still be hidden before the third
            // failure and shown after it.
            waitFor("failure $n") { screen.times == n }
        }
        assertEquals("Wrong email or password", lastToast())
        assertEquals(View.VISIBLE, b.layoutImg.visibility)
        waitFor("the captcha") { screen.imageCaptchaBean != null }
        b.etPassword.setText("abc123")
        assertFalse(b.btnLogin.isEnabled)
        // The answer is looked up by the id of the captcha the screen holds.
        b.etImageCode.setText(server.captchaAnswer(screen.imageCaptchaBean!!.id!!)!!)
        tap(b.btnLogin)
        opensMain(screen)
    }

    @Test
    fun loginSpinnerEndsWhenTheServerOrTheCaptchaFails() {
        val email = newAccount()
        val screen = launch(LoginActivity::class.java)
        val b = screen.viewBinding!!
        b.etEmail.setText(email); b.etPassword.setText("wrong1")
        // Under vip/show/ every request gets an HTML page, so the login reply cannot be read and
        // the request fails.
        signInPage()
        tap(b.btnLogin)
        // The spinner must show at once on the tap and then go away after the failure.
        assertTrue(screen.progressDialog!!.isShowing)
        waitFor("the spinner to go after the failed request") { !screen.progressDialog!!.isShowing }
        Constants.baseUrl = Constants.server
        for (n in 1..3) {
            tap(b.btnLogin)
            // On the third try the login is already on its way to the real server. Switching
            // baseUrl at this point makes only the captcha fetch that follows the failure get
            // HTML.
            if (n == 3) signInPage() // the login is on its way; the captcha fetch after it fails
            waitFor("failure $n") { screen.times == n }
        }
        assertEquals(View.VISIBLE, b.layoutImg.visibility)
        b.etImageCode.setText("AB12")
        tap(b.btnLogin)
        // With no captcha loaded, a typed code still brings the img_code_empty toast, and no
        // spinner is left showing.
        assertEquals(screen.getString(R.string.img_code_empty), lastToast())
        assertFalse(screen.progressDialog!!.isShowing)
    }

    @Test
    fun forgotPasswordSurvivesAFailedCaptchaFetch() {
        val screen = launch(ForgotPwdActivity::class.java)
        val b = screen.viewBinding!!
        b.etEmail.setText(newEmail())
        for (n in 1..3) {
            // For the third try the test holds the server's lock. The check request is parked at
            // the server, requestAtServer confirms that it arrived, and only then does baseUrl
            // switch. Leaving the synchronized block lets the check answer, so only the captcha
            // fetch after this failure hits the HTML page.
            if (n < 3) tap(b.tvConfirm) else synchronized(server.state) {
                tap(b.tvConfirm)
                requestAtServer()
                signInPage() // the check has left; the captcha fetch after its failure fails
            }
            waitFor("failure $n") { screen.times == n }
        }
        assertEquals(View.VISIBLE, b.layoutImg.visibility)
        b.etImageCode.setText("AB12")
        val crashes = ArrayList<Throwable>()
        // Errors that RxJava sends to its global handler are collected instead of thrown, and the
        // handler is cleared again even if the tap fails.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try { tap(b.tvConfirm) } finally { RxJavaPlugins.setErrorHandler(null) }
        // No such error may occur. The screen must stay open and start nothing.
        assertEquals(listOf<Throwable>(), crashes)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun forgotPasswordResetsItThroughEmailCode() {
        val email = newAccount()
        val login = launch(LoginActivity::class.java)
        tap(login.viewBinding!!.tvForgotPwd)
        val forgot = follow(login, ForgotPwdActivity::class.java)
        forgot.viewBinding!!.etEmail.setText(email)
        tap(forgot.viewBinding!!.tvConfirm)
        waitFor("the code screen") { shadowOf(forgot).peekNextStartedActivity() != null }
        val code = follow(forgot, CodeActivity::class.java)
        waitFor("the email code") { server.lastCode(email, "password") != null }
        // The emailed code is typed in lower case, so the code check must ignore case.
        code.viewBinding!!.codeView.setText(server.lastCode(email, "password")!!.lowercase())
        tap(code.viewBinding!!.tvSure)
        waitFor("the password screen") { shadowOf(code).peekNextStartedActivity() != null }
        val update = follow(code, UpdatePasswordActivity::class.java)
        update.viewBinding!!.etPassword.setText("xyz789"); update.viewBinding!!.etAgainPassword.setText("xyz789")
        tap(update.viewBinding!!.tvConfirm)
        waitFor("the login screen") { shadowOf(update).peekNextStartedActivity() != null }
        // Saving the new password must finish both the login and forgot screens and open a new
        // login screen.
        assertTrue(login.isFinishing && forgot.isFinishing)
        val again = follow(update, LoginActivity::class.java)
        val b = again.viewBinding!!
        b.etEmail.setText(email); b.etPassword.setText("abc123")
        tap(b.btnLogin)
        // The old password must now fail, counted as one failure, before the new password logs in.
        waitFor("the old password to fail") { again.times == 1 }
        b.etPassword.setText("xyz789")
        tap(b.btnLogin)
        opensMain(again)
    }
}
