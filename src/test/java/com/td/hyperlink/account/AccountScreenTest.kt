/*
 * The account screen as the drawer opens it: showing the account, renaming, verifying the email
 * through a code, changing the password from the security screen, logging out, deleting the
 * account, and the forced logout every open screen follows when the server ends the session.
 */
package com.td.hyperlink.account

import android.content.Intent
import android.view.View
import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.ui.code.CodeActivity
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.password.UpdatePasswordActivity
import com.td.hyperlink.ui.user.security.SecurityActivity
import com.td.hyperlink.ui.user.updateUserInfo.UpdateUserInfoActivity
import com.td.hyperlink.ui.user.userInfo.UserInfoActivity
import com.td.hyperlink.ui.verification.EmailVerificationActivity
import com.td.hyperlink.ui.verificationResult.VerificationResultActivity
import com.td.hyperlink.util.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every test here starts from loggedIn(), so the app holds a new account's token and login flags
 * before the account screen opens. Results are checked both on the screens and directly in
 * server.state, the API replacement's own records.
 */
class AccountScreenTest : AppTest() {

    /** Opens the account screen as UserFragment does and waits for the account to show. */
    private fun accountScreen(email: String) =
        Robolectric.buildActivity(UserInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java)).setup().also { c ->
            waitFor("the account") { c.get().viewBinding!!.tvNickname.text.toString() == server.state.user(email)!!.name }
        }

    /**
     * The helper waits until the screen has asked to start something, then checks that the request
     * was for LoginActivity. peekNextStartedActivity leaves the intent in place, so
     * nextStartedActivity can still take it afterwards. It also checks that the saved token is ""
     * and the login flag is false.
     */
    private fun opensLogin(from: android.app.Activity) {
        waitFor("the login screen") { shadowOf(from).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertEquals("", SPManager.getJWT())
        assertFalse(SPManager.getLoginStatus())
    }

    @Test
    fun accountScreenShowsAccountAndRenamesIt() {
        val email = loggedIn()
        val screen = accountScreen(email).get()
        val b = screen.viewBinding!!
        // The account was registered with an empty name, so the head letter is the email's first
        // character in upper case; a "user…" address gives "U".
        assertEquals(email.substring(0, 1).uppercase(), b.tvHead.text.toString())
        tap(b.layoutName)
        // The rename screen is started for a result. The test builds it from that same intent and
        // later hands its result back with receiveResult, because the two activities are built
        // separately.
        val asked = shadowOf(screen).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(UpdateUserInfoActivity::class.java, asked).setup().get()
        // The edit field starts with the server-side name of an account registered with no name:
        // the part of the email before '@', cut to 10 characters.
        assertEquals(email.substringBefore('@').take(10), edit.viewBinding!!.etContent.text.toString())
        edit.viewBinding!!.etContent.setText("neo")
        tap(edit.viewBinding!!.tvFinish)
        // The edit screen finishes only once the rename reply has come back, so finishing marks
        // that the server has answered.
        waitFor("the rename") { edit.isFinishing }
        shadowOf(screen).receiveResult(asked, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("neo", b.tvNickname.text.toString())
        // The head letter follows the new name: "neo" gives "N".
        assertEquals("N", b.tvHead.text.toString())
        assertEquals("neo", server.state.user(email)!!.name)
    }

    @Test
    fun verifyEmailThroughCodeShowsAccountVerified() {
        val email = loggedIn()
        val controller = accountScreen(email)
        val screen = controller.get()
        // Before verification, the email line shows something other than the plain address.
        assertNotEquals(email, screen.viewBinding!!.tvEmail.text.toString())
        tap(screen.viewBinding!!.layoutEmail)
        val verify = follow(screen, EmailVerificationActivity::class.java)
        assertEquals(email, verify.viewBinding!!.etEmail.text.toString())
        tap(verify.viewBinding!!.tvSendEmail)
        // The code is read from the server's record of mailed codes, which is keyed by email and
        // purpose: "register" here, and "password" in the reset flows.
        waitFor("the email code") { server.lastCode(email, "register") != null }
        verify.viewBinding!!.codeView.setText(server.lastCode(email, "register"))
        tap(verify.viewBinding!!.tvSure)
        waitFor("the result screen") { shadowOf(verify).peekNextStartedActivity() != null }
        follow(verify, VerificationResultActivity::class.java)
        // Pausing and resuming the account screen brings it back to the front, as closing the
        // result screen would. The test then expects the email line to show the address, now that
        // it is verified.
        controller.pause().resume()
        waitFor("the verified email") { screen.viewBinding!!.tvEmail.text.toString() == email }
        assertTrue(server.state.user(email)!!.verified)
    }

    @Test
    fun securityChangesPasswordThroughCode() {
        val email = loggedIn()
        val screen = accountScreen(email).get()
        tap(screen.viewBinding!!.layoutPassword)
        val security = follow(screen, SecurityActivity::class.java)
        assertEquals(email, security.viewBinding!!.tvEmail.text.toString())
        tap(security.viewBinding!!.confirm)
        val code = follow(security, CodeActivity::class.java)
        waitFor("the email code") { server.lastCode(email, "password") != null }
        code.viewBinding!!.codeView.setText(server.lastCode(email, "password"))
        tap(code.viewBinding!!.tvSure)
        waitFor("the password screen") { shadowOf(code).peekNextStartedActivity() != null }
        val update = follow(code, UpdatePasswordActivity::class.java)
        update.viewBinding!!.etPassword.setText("new456"); update.viewBinding!!.etAgainPassword.setText("new456")
        tap(update.viewBinding!!.tvConfirm)
        opensLogin(update)
        assertTrue(server.state.user(email)!!.checkPassword("new456"))
    }

    @Test
    fun logOutEndsSessionAndReturnsToLogin() {
        val email = loggedIn()
        val token = SPManager.getJWT()
        val screen = accountScreen(email).get()
        tap(screen.viewBinding!!.btnLoginOut)
        opensLogin(screen)
        assertNull(server.state.sessions[token])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedLogOutHidesProgressAndSaysSo() {
        val email = loggedIn()
        val token = SPManager.getJWT()
        val screen = accountScreen(email).get()
        // Every request to this gateway gets a 502 with an HTML body, so the logout call fails
        // without ever reaching the API replacement.
        val gateway = MockWebServer().apply { // a gateway in front of the server that fails
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setResponseCode(502).setHeader("Content-Type", "text/html").setBody("Bad gateway")
            }
            start()
        }
        try {
            // Only baseUrl is switched here; resetApp puts it back before the next test. The
            // finally block shuts the gateway down even if an assertion fails.
            Constants.baseUrl = gateway.url("/").toString()
            tap(screen.viewBinding!!.btnLoginOut)
            waitFor("the failure") { lastToast().isNotEmpty() }
            // After the failure the progress dialog must be hidden. The saved token must also be
            // unchanged, because the session was never ended.
            assertFalse(screen.progressDialog!!.isShowing)
            assertEquals(token, SPManager.getJWT())
        } finally {
            gateway.shutdown()
        }
    }

    @Test
    fun deleteAccountRemovesItAndReturnsToLogin() {
        val email = loggedIn()
        // The delete button is checked as visible only with cancelOff set.
        SPManager.cancelOff = true // as MainActivity leaves it when this build is newer than the server's
        val screen = accountScreen(email).get()
        assertEquals(View.VISIBLE, screen.viewBinding!!.btnLoginCancel.visibility)
        tap(screen.viewBinding!!.btnLoginCancel)
        opensLogin(screen)
        assertNull(server.state.user(email))
        assertEquals("", SPManager.getAccount())
    }

    @Test
    fun endedSessionSendsEveryOpenScreenToLogin() {
        val email = loggedIn()
        val controller = accountScreen(email)
        val screen = controller.get()
        tap(screen.viewBinding!!.layoutPassword)
        val security = follow(screen, SecurityActivity::class.java)
        // The session is ended with the app's own token through post(), outside the app. After the
        // resume, the account screen and the security screen opened over it must both be
        // finishing.
        post("api/sign/logout", token = SPManager.getJWT()) // the session ends elsewhere
        controller.pause().resume()
        opensLogin(screen)
        assertTrue(screen.isFinishing && security.isFinishing)
    }
}
