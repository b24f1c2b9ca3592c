/*
 * CustomerSocketClient, as the chat screen drives it, against the API replacement's chat socket:
 * messages waiting for their answers, a message the service never answers, and a close that comes
 * before the socket has opened. The client's Rx timers run on a test clock the test advances.
 */
package com.td.hyperlink.chat

import com.td.hyperlink.AppTest
import com.td.hyperlink.listener.OnWebSocketMessageListener
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.model.ChatUserBean
import com.td.hyperlink.server.pushAgentMessage
import com.td.hyperlink.ws.CustomerSocketClient
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/**
 * Drives CustomerSocketClient directly, the way the chat screen does, with a listener that records
 * raw frames in messages and the indices of ChatBeans the client gave up on in failed. The
 * server's socket list is copied under its state lock, so the waits read a stable snapshot. Rx
 * timers run on the same kind of test clock as in ChatTest, restored with the ack flag after each
 * test.
 */
class SocketClientTest : AppTest() {
    private val clock = TestScheduler()

    @Before fun rxClock() { RxJavaPlugins.setComputationSchedulerHandler { clock } }
    @After fun realClock() { RxJavaPlugins.setComputationSchedulerHandler(null); server.ackUserMessages = true }

    /**
     * Written by the listener and read by waitFor, so a list that tolerates concurrent reads and
     * writes.
     */
    private val messages = CopyOnWriteArrayList<String>()
    private val failed = CopyOnWriteArrayList<Int>()
    private val listener = object : OnWebSocketMessageListener {
        override fun onConnectStatus(state: Boolean) {}
        override fun onMessageListener(msg: String) { messages += msg }
        override fun onFailure(chatBean: ChatBean) { failed += chatBean.index }
    }

    private fun logged(prefix: String) = ShadowLog.getLogsForTag("CustomerSocketClient").count { it.msg.startsWith(prefix) }
    /**
     * The socket map is keyed by the lowercased email.
     */
    private fun sockets(email: String) = synchronized(server.state) { server.state.sockets[email.lowercase()]?.toList().orEmpty() }
    /**
     * index is the number the client reports to onFailure and the one a service answer names.
     */
    private fun chat(index: Int, text: String) =
        ChatBean(System.currentTimeMillis(), text, 0, "1", ChatUserBean("", ""), ChatUserBean("", ""), 1, index, 2)

    @Test
    fun answeredMessageStaysSentAndATimeoutReconnectsOnOneSocket() {
        val email = loggedIn()
        // With acks off, only the answer sent by hand below acknowledges anything.
        server.ackUserMessages = false
        val client = CustomerSocketClient(listener)
        client.connect("")
        waitFor("the socket") { client.connectState && sockets(email).size == 1 }
        client.sendMsg(chat(1, "a"))
        client.sendMsg(chat(2, "b"))
        // the service answers the first only; a later message shows the answer was taken in
        sockets(email).single().send("""{"index":1,"showState":1,"conversationContent":"a"}""")
        // This arrives after the answer on the same socket, so once it is seen, the answer for
        // index 1 has been handled.
        server.pushAgentMessage(email, "after")
        waitFor("the answer") { messages.any { "after" in it } }
        waitFor("the client's timeout") { clock.advanceTimeBy(60, TimeUnit.SECONDS); failed.isNotEmpty() }
        // Only index 2, the unanswered message, timed out.
        assertEquals(listOf(2), failed)
        // A second onOpen is the reconnect after the timeout.
        waitFor("the new socket") { logged("onOpen") == 2 }
        // The old socket is gone, so the reconnect leaves exactly one.
        waitFor("the old socket closed") { sockets(email).size == 1 }
        client.close()
    }

    @Test
    fun closeBeforeTheSocketOpensLeavesItClosed() {
        val email = loggedIn()
        val client = CustomerSocketClient(listener)
        client.connect("")
        // Close comes straight after connect, before the socket can open.
        client.close()
        // The cancelled connect is logged once as onError, and onOpen never follows.
        waitFor("the connect cancelled") { logged("onError") == 1 }
        assertEquals(0, logged("onOpen"))
        assertTrue(client.isClosed)
        waitFor("no socket at the server") { sockets(email).isEmpty() }
    }
}
