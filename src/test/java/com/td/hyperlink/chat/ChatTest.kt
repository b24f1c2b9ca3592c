/*
 * Customer chat against the API replacement and its chat socket: the history and its older page,
 * the socket and its heartbeat, text sent and acknowledged (or lost and marked failed when the
 * client's timer runs out), pictures and videos uploaded and sent as URLs and opened from the
 * history, the service's evaluation and log-upload requests answered, the history cleared, and
 * the socket closed on leaving. The client's Rx timers run on a test clock the test advances.
 */
package com.td.hyperlink.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.AppTest
import com.td.hyperlink.R
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.server.pushAgentMessage
import com.td.hyperlink.ui.helpcenter.HelpCenterActivity
import com.td.hyperlink.ui.image.ImgPreviewActivity
import com.td.hyperlink.ui.user.customer.CustomerChatActivity
import com.td.hyperlink.ui.video.VideoActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * Drives the customer chat screen in Robolectric against the test server that AppTest provides,
 * whose state holds each email's stored chat, open sockets and uploaded files. The helpers open
 * the chat and wait for its socket, read adapter rows, type and send text, and answer the system
 * picker with a real file through the Media provider. The tests then compare the adapter's
 * showState (1 once acknowledged, 2 once failed, as the waits read it) with what the server
 * stored. The Rx computation scheduler is swapped for a TestScheduler before each test and
 * restored after it, so the heartbeat and send timeout fire only when a waitFor loop advances the
 * clock.
 */
class ChatTest : AppTest() {
    /**
     * Time on this scheduler moves only through advanceTimeBy, so a timer the client starts stays
     * pending until a test pushes the clock past it.
     */
    private val clock = TestScheduler()

    /**
     * Every later lookup of the computation scheduler returns the test clock; this has to be in
     * place before the screen starts its timers, because a timer already scheduled keeps the
     * scheduler it started on.
     */
    @Before fun rxClock() { RxJavaPlugins.setComputationSchedulerHandler { clock } }
    /**
     * A null handler brings back the real scheduler, and acks are switched back on so the next
     * test starts with them on even if this one turned them off.
     */
    @After fun realClock() { RxJavaPlugins.setComputationSchedulerHandler(null); server.ackUserMessages = true }

    /** The media store as a picker leaves it: every query finds one row, the file at [path]. */
    class Media : ContentProvider() {
        /**
         * Shared by every instance; pick sets it before the picker result is delivered.
         */
        companion object { var path = "" }
        override fun onCreate() = true
        /**
         * The URI, projection and selection are ignored, so any media URI resolves to the same row
         * whose DATA column names the picked file, and code that reads DATA gets a real path.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(1, path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Matches the whole message under the client's tag, and any earlier log of it in this test
     * counts too, so it answers "has this happened yet".
     */
    private fun socketLog(msg: String) = ShadowLog.getLogsForTag("CustomerSocketClient").any { it.msg == msg }

    /** Opens the chat (as the help centre starts it) and waits until its socket is open. */
    private fun openChat(email: String, chat: CustomerChatActivity = launch(CustomerChatActivity::class.java)): CustomerChatActivity {
        // Both sides are checked: the client's onOpen log can come before the server has
        // registered the socket, and only once both hold does a pushed message have a socket to
        // reach.
        waitFor("the chat socket") { socketLog("onOpen") && server.state.sockets[email]?.isNotEmpty() == true }
        return chat
    }

    /**
     * Message texts in adapter order, oldest first, which is the order every assertion writes them
     * in.
     */
    private fun contents(chat: CustomerChatActivity) = chat.chatAdapter.data.map { it.conversationContent }

    private fun row(chat: CustomerChatActivity, i: Int): View {
        // The RecyclerView creates a holder only for a row that is laid out, so
        // findViewHolderForAdapterPosition is null until a layout pass has placed row i.
        waitFor("row $i on screen") { chat.viewBinding!!.chatList.findViewHolderForAdapterPosition(i) != null }
        return chat.viewBinding!!.chatList.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun send(chat: CustomerChatActivity, text: String) {
        chat.viewBinding!!.edit.setText(text)
        chat.viewBinding!!.btnSend.performClick()
    }

    /** Taps [button], allows storage access if asked, and picks [file] in the system picker; returns the picker's intent. */
    private fun pick(chat: CustomerChatActivity, button: View, file: File): Intent {
        Robolectric.setupContentProvider(Media::class.java, "media")
        Media.path = file.path
        // The shadow retriever only answers for paths that were given metadata; this gives the
        // picked path a 1280 by 720 size for whatever the screen reads from it.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        button.performClick()
        // Only when the tap asked for a permission: it is granted to the app, then the result is
        // delivered with an all-zero array, which is PERMISSION_GRANTED for every entry, as the
        // platform would after a grant.
        shadowOf(chat).lastRequestedPermission?.let { ask ->
            shadowOf(chat.application).grantPermissions(*ask.requestedPermissions)
            chat.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        }
        // Pops the activity the screen started for a result; the picker has to be the next one, as
        // the ACTION_PICK check below requires.
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        // The returned URI resolves through Media to the path set above, so the screen uploads the
        // file just written.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/file/1")))
        return picker.intent
    }

    /** Pulls the list down, running the listener the screen gave the refresh layout. */
    private fun pullOlderPage(chat: CustomerChatActivity) {
        val refresh = chat.viewBinding!!.refresh
        // The listener is private to the layout and can only be read by reflection; if the library
        // renames the field, getDeclaredField throws NoSuchFieldException. Calling onRefresh
        // directly skips the drag gesture.
        val pull = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (pull.get(refresh) as OnRefreshListener).onRefresh(refresh)
    }

    /**
     * The server's stored messages for this email as (type, content) pairs, or an empty list when
     * none exist; types seen below are "1" text, "2" picture, "3" video and "4" log.
     */
    private fun stored(email: String) = server.state.chat[email].orEmpty().map { it.type to it.content }

    @Test
    fun openShowsHistoryOlderPageAndPings() {
        val email = loggedIn()
        // Twelve service messages, m0 to m11, are stored before the screen opens.
        repeat(12) { server.pushAgentMessage(email, "m$it") }
        val help = launch(HelpCenterActivity::class.java)
        help.viewBinding!!.layoutOnline.performClick()
        val chat = openChat(email, follow(help, CustomerChatActivity::class.java))
        // The first page is the newest ten, so m2 to m11; m0 and m1 wait for the older page.
        assertEquals((2..11).map { "m$it" }, contents(chat))
        pullOlderPage(chat)
        // The older page puts the remaining two at the top, 10 + 2 = 12 rows.
        waitFor("the older page") { contents(chat).size == 12 }
        assertEquals((0..11).map { "m$it" }, contents(chat))
        // Each pass moves Rx time on by 10 s and then checks for the pong log, repeating until the
        // heartbeat has been sent and answered.
        waitFor("the heartbeat's answer") { clock.advanceTimeBy(10, TimeUnit.SECONDS); socketLog("onMessage text:pong") }
        // the older page reuses the socket, so the service's next message shows once
        server.pushAgentMessage(email, "new")
        waitFor("the next message") { "new" in contents(chat) }
        // One socket at the server shows the refresh did not open a second one; 13 rows is the 12
        // earlier messages plus "new" shown once.
        assertEquals(1, server.state.sockets[email]!!.size)
        assertEquals(13, contents(chat).size)
    }

    @Test
    fun sentTextIsAcknowledgedAndAnUnansweredOneFails() {
        val email = loggedIn()
        val chat = openChat(email)
        send(chat, "hello")
        // showState 1 comes only from the server's acknowledgement.
        waitFor("the ack") { chat.chatAdapter.data[0].showState == 1 }
        assertEquals(View.GONE, row(chat, 0).findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, row(chat, 0).findViewById<View>(R.id.error).visibility)

        // From here the server still stores the user's messages but sends no acknowledgement.
        server.ackUserMessages = false
        send(chat, "lost")
        // Each pass adds 60 s of Rx time until the client's own timeout marks row 1 as failed.
        waitFor("the client's timeout") { clock.advanceTimeBy(60, TimeUnit.SECONDS); chat.chatAdapter.data[1].showState == 2 }
        assertEquals(View.VISIBLE, row(chat, 1).findViewById<View>(R.id.error).visibility)
        // Both are stored: the failure only reflects the missing acknowledgement, not a lost
        // delivery.
        assertEquals(listOf("1" to "hello", "1" to "lost"), stored(email))

        server.ackUserMessages = true // tapping the failed message sends it again
        row(chat, 1).findViewById<View>(R.id.error).performClick()
        waitFor("the second ack") { chat.chatAdapter.data[1].showState == 1 }
        // The resent text is the last message the server holds.
        assertEquals("1" to "lost", stored(email).last())
    }

    @Test
    fun blankTextOffersNoSendButton() {
        loggedIn()
        val chat = launch(CustomerChatActivity::class.java)
        // Three spaces count as blank: the send button stays hidden and the more button shows in
        // its place.
        chat.viewBinding!!.edit.setText("   ")
        assertEquals(View.GONE, chat.viewBinding!!.btnSend.visibility)
        assertEquals(View.VISIBLE, chat.viewBinding!!.imgMore.visibility)
    }

    @Test
    fun pictureAndVideoAreUploadedSentAndOpenFromHistory() {
        val email = loggedIn()
        val chat = openChat(email)
        // A real 40 by 20 PNG, written with the JVM's ImageIO, so any decoding of the picture
        // works.
        val png = File(chat.cacheDir, "photo.png").also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        // 64 bytes of 0 to 63, not a playable video; the test only compares bytes.
        val mp4 = File(chat.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        // the picker offers the user's own pictures, not the system's
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick(chat, chat.viewBinding!!.sendImg, png).data)
        // The picture is row 0 and the video will be row 1.
        waitFor("the picture sent") { chat.chatAdapter.data[0].showState == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen ignores a second pick within 0.5 s
        pick(chat, chat.viewBinding!!.sendVideo, mp4)
        waitFor("the video sent") { chat.chatAdapter.data.getOrNull(1)?.showState == 1 }

        // The first two stored messages, picture then video.
        val (img, video) = stored(email)
        assertEquals(listOf("2", "3"), listOf(img.first, video.first))
        // The message content is the uploaded file's URL, and the server's copy of that file must
        // match the picked bytes exactly.
        assertArrayEquals(png.readBytes(), server.state.files.values.single { it.url == img.second }.bytes)
        assertArrayEquals(mp4.readBytes(), server.state.files.values.single { it.url == video.second }.bytes)

        // A second screen loads the same two messages back from the server.
        val again = launch(CustomerChatActivity::class.java)
        waitFor("the history") { again.chatAdapter.data.size == 2 }
        row(again, 0).findViewById<View>(R.id.layout_img).performClick()
        // The preview receives the stored URL, not the local file.
        assertEquals(img.second, follow(again, ImgPreviewActivity::class.java).intent.getStringExtra("url"))
        row(again, 1).findViewById<View>(R.id.layout_video).performClick()
        assertEquals(video.second, follow(again, VideoActivity::class.java).intent.getStringExtra(VideoActivity.VIDEO))
    }

    @Test
    fun refusedUploadShowsFailedAndTappingItRetries() {
        val email = loggedIn()
        val chat = openChat(email)
        // A zero-byte file, which the server refuses to store.
        val empty = File(chat.cacheDir, "empty.mp4").apply { writeBytes(ByteArray(0)) }
        pick(chat, chat.viewBinding!!.sendVideo, empty) // the server refuses an empty file
        waitFor("the failure") { chat.chatAdapter.data[0].showState == 2 }
        assertEquals(View.VISIBLE, row(chat, 0).findViewById<View>(R.id.error).visibility)
        // Nothing is stored, so the chat message is sent only after an upload succeeds.
        assertEquals(emptyList<Any>(), stored(email))

        // The same path now has content; the retry can succeed only by reading the file again.
        empty.writeBytes(ByteArray(64) { it.toByte() })
        row(chat, 0).findViewById<View>(R.id.error).performClick()
        waitFor("the video sent") { chat.chatAdapter.data[0].showState == 1 }
        assertEquals("3", stored(email).single().first)
    }

    @Test
    fun evaluationAndLogRequestsAreAnswered() {
        val email = loggedIn()
        val chat = openChat(email)
        // Type "5" is the evaluation request and "6" the log request, both with empty content; the
        // returned records are the server's own, so the screen's answers show up in their content.
        val evaluation = server.pushAgentMessage(email, "", "5")
        val logRequest = server.pushAgentMessage(email, "", "6")
        waitFor("the requests") { contents(chat).size == 2 }

        // Answering the evaluation adds a third row with the customer_log_solve text and sets the
        // request's content to "1".
        row(chat, 0).findViewById<View>(R.id.tv_resolve).performClick()
        waitFor("the evaluation answered") { contents(chat).size == 3 }
        assertEquals(chat.getString(R.string.customer_log_solve), contents(chat)[2])
        assertEquals("1", evaluation.content)
        // Agreeing uploads the app's log file and marks the request answered.
        row(chat, 1).findViewById<View>(R.id.btn_agree).performClick()
        waitFor("the log request answered") { logRequest.content == "1" }
        val log = File(chat.getExternalFilesDir("log"), "hyperlink_log.txt").readText()
        val (type, url) = stored(email).last()
        assertEquals("4", type)
        val sent = String(server.state.files.values.single { it.url == url }.bytes)
        // startsWith instead of equality lets the log grow after the upload, while a non-empty
        // prefix proves it was the log that was sent.
        assertTrue(sent.isNotEmpty() && log.startsWith(sent))

        val again = launch(CustomerChatActivity::class.java)
        waitFor("the history") { again.chatAdapter.data.size == 3 }
        // After a reload both requests show as answered.
        assertEquals(View.VISIBLE, row(again, 0).findViewById<View>(R.id.tv_ok).visibility)
        assertEquals(View.VISIBLE, row(again, 1).findViewById<View>(R.id.tv_ok).visibility)
    }

    @Test
    fun aNewStatusTipReplacesEveryEarlierOne() {
        val email = loggedIn()
        server.pushAgentMessage(email, "hi")
        // Type "17" is a status tip; two are stored before opening.
        server.pushAgentMessage(email, "queued", "17")
        server.pushAgentMessage(email, "next in line", "17")
        val chat = openChat(email)
        // On first load every tip shows, including both earlier ones.
        assertEquals(listOf("hi", "queued", "next in line"), contents(chat))
        server.pushAgentMessage(email, "connected", "17")
        waitFor("the new tip") { "connected" in contents(chat) }
        // A tip arriving live removes every earlier tip: "queued" and "next in line" go, and "hi"
        // stays.
        assertEquals(listOf("hi", "connected"), contents(chat))
    }

    @Test
    fun aFailedVideoIsStillFoundAfterOlderHistoryIsPulledIn() {
        val email = loggedIn()
        // Twelve messages, so the first page holds m2 to m11 at rows 0 to 9 and the failed video
        // lands at row 10.
        repeat(12) { server.pushAgentMessage(email, "m$it") }
        val chat = openChat(email)
        val empty = File(chat.cacheDir, "empty.mp4").apply { writeBytes(ByteArray(0)) }
        pick(chat, chat.viewBinding!!.sendVideo, empty) // the server refuses an empty file
        waitFor("the failure") { chat.chatAdapter.data.getOrNull(10)?.showState == 2 }
        pullOlderPage(chat)
        // Two older messages go on top, moving the video from row 10 to row 12, for 13 rows in
        // all.
        waitFor("the older page") { contents(chat).size == 13 }
        // Row 12 is scrolled into view so that it has a holder to tap.
        chat.viewBinding!!.chatList.scrollToPosition(12)
        row(chat, 12).findViewById<View>(R.id.error).performClick() // retried, and refused again
        waitFor("the failure shown again") { chat.chatAdapter.data[12].showState == 2 }
        // Only the video's row failed again; the retry found it at its new position and no text
        // row changed state.
        assertEquals(List(12) { 1 }, chat.chatAdapter.data.take(12).map { it.showState })
    }

    @Test
    fun aRowReusedForASentVideoShowsNoError() {
        val email = loggedIn()
        val first = openChat(email)
        // The first screen sends a valid video, so the history has a sent video at row 0.
        pick(first, first.viewBinding!!.sendVideo, File(first.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        waitFor("the video sent") { first.chatAdapter.data[0].showState == 1 }
        val chat = launch(CustomerChatActivity::class.java)
        waitFor("the history") { chat.chatAdapter.data.size == 1 }
        pick(chat, chat.viewBinding!!.sendVideo, File(chat.cacheDir, "empty.mp4").apply { writeBytes(ByteArray(0)) })
        // The refused video becomes row 1 and shows its error mark.
        waitFor("the failure") { chat.chatAdapter.data.getOrNull(1)?.showState == 2 }
        val holder = chat.viewBinding!!.chatList.getChildViewHolder(row(chat, 1)) as BaseViewHolder
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.error).visibility)
        // Binding position 0 into the holder that showed the failure must clear the error, so the
        // bind sets the mark's visibility in both directions.
        chat.chatAdapter.bindViewHolder(holder, 0) // the list recycles the failed row's holder for the sent video
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.error).visibility)
    }

    @Test
    fun historyIsCleared() {
        val email = loggedIn()
        server.pushAgentMessage(email, "hi")
        val chat = openChat(email)
        chat.findViewById<View>(R.id.clear).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).dialogCommonBinding!!.confirm.performClick()
        waitFor("the list emptied") { chat.chatAdapter.data.isEmpty() }
        // The server's copy is emptied as well, not just the list.
        assertEquals(emptyList<Any>(), stored(email))
    }

    @Test
    fun leavingClosesTheSocket() {
        val email = loggedIn()
        // The controller is kept so the test can run pause, stop and destroy itself.
        val controller = Robolectric.buildActivity(CustomerChatActivity::class.java).setup()
        waitFor("the chat socket") { socketLog("onOpen") && server.state.sockets[email]?.isNotEmpty() == true }
        // Back only finishes the screen; the socket closes in the lifecycle steps below.
        controller.get().findViewById<View>(R.id.back).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        // The server sees the close once destroy has run.
        waitFor("the socket closed") { server.state.sockets[email].isNullOrEmpty() }
    }
}
