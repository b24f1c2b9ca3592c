/*
 * Feedback: a type, a text of at least ten characters, a valid email and two pictures picked from
 * the gallery go to the server as one multipart request, which stores them; then the result
 * screen opens. A too short text or a wrong email keeps the submit button off.
 */
package com.td.hyperlink.help

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.hyperlink.AppTest
import com.td.hyperlink.R
import com.td.hyperlink.account.tap
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.ui.feedback.FeedBackActivity
import com.td.hyperlink.ui.result.SubmitResultActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FeedbackTest : AppTest() {

    /** Puts a new JPEG into the gallery and picks it through the screen's add button, as the user does. */
    private fun pickPicture(screen: FeedBackActivity, name: String) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = screen.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        val path = screen.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        (screen.viewBinding!!.imgList.adapter as BaseQuickAdapter<*, *>).footerLayout!!.findViewById<View>(R.id.img_add).performClick()
        val pick = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.data)
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // a moment passes before the next tap (the screens ignore a second start of the same target within 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** Opens the feedback screen with storage allowed, and fills in the type at [type], [content] and [email]. */
    private fun filledIn(email: String, type: Int, content: String): FeedBackActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val screen = launch(FeedBackActivity::class.java)
        screen.viewBinding!!.run {
            flowLayout.getChildAt(type).performClick()
            etContent.setText(content)
            etEmail.setText(email)
        }
        return screen
    }

    @Test
    fun feedbackWithTwoPicturesIsStoredByTheServer() {
        val email = loggedIn()
        val screen = filledIn(email, 1, "The app disconnects every hour")
        val view = screen.viewBinding!!
        pickPicture(screen, "first.jpg")
        pickPicture(screen, "second.jpg")
        assertEquals(2, view.imgList.adapter!!.itemCount)

        assertTrue(view.tvSubmit.isEnabled)
        view.tvSubmit.performClick()
        waitFor("the result screen") { shadowOf(screen).peekNextStartedActivity() != null }
        follow(screen, SubmitResultActivity::class.java)
        val sent = server.state.suggestions.last { it.user.email == email }
        assertEquals("The app disconnects every hour", sent.message)
        assertEquals("2", sent.type)
        assertEquals(listOf("first", "second"), sent.files.map { it.name.substringBefore('-') }.sorted())
        assertTrue(sent.files.all { it.bytes.isNotEmpty() })
    }

    @Test
    fun shortTextOrWrongEmailKeepsSubmitOff() {
        loggedIn()
        val view = launch(FeedBackActivity::class.java).viewBinding!!
        view.flowLayout.getChildAt(0).performClick()
        view.etEmail.setText("me@mail.example")
        view.etContent.setText("Too short")
        assertFalse(view.tvSubmit.isEnabled)
        view.etContent.setText("Long enough now")
        assertTrue(view.tvSubmit.isEnabled)
        view.etEmail.setText("me@mail")
        assertFalse(view.tvSubmit.isEnabled)
    }

    @Test
    fun submitAfterAFailedOneSendsOnlyThePicturesLeft() {
        val email = loggedIn()
        val screen = filledIn(email, 0, "The speed test shows zero")
        val view = screen.viewBinding!!
        pickPicture(screen, "kept.jpg")
        pickPicture(screen, "dropped.jpg")
        Constants.baseUrl = "http://127.0.0.1:1/" // the network is down
        tap(view.tvSubmit)
        waitFor("the failure") { lastToast() == screen.getString(R.string.net_connect_error) }

        Constants.baseUrl = Constants.server
        view.imgList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.img_close).performClick()
        tap(view.tvSubmit)
        waitFor("the result screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val sent = server.state.suggestions.last { it.user.email == email }
        assertEquals(listOf("kept"), sent.files.map { it.name.substringBefore('-') })
    }

    @Test
    fun aPictureGoneBeforeTheSubmitIsReportedNotCrashed() {
        val screen = filledIn(loggedIn(), 2, "The picture shows the error")
        pickPicture(screen, "deleted.jpg")
        File(screen.pathList[0]).delete() // the user deletes the photo in the gallery before sending
        tap(screen.viewBinding!!.tvSubmit)
        waitFor("the failure") { lastToast() == screen.getString(R.string.customer_upload_failure) }
        assertFalse(screen.progressDialog!!.isShowing)
    }
}
