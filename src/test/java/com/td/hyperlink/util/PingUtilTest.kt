/*
 * PingUtil's curl check against a local web server whose reply is larger than a pipe holds.
 */
package com.td.hyperlink.util

import com.td.hyperlink.AppTest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PingUtilTest : AppTest() {

    @Test
    fun largeReplyIsReadToTheEnd() {
        val web = MockWebServer()
        web.enqueue(MockResponse().setBody("x".repeat(512 * 1024)))
        web.start()
        var result: String? = null
        val call = Thread { result = PingUtil.getPacketLoss(web.url("/big").toString()) }.apply { isDaemon = true; start() }
        call.join(60_000)
        assertFalse("curl still running", call.isAlive)
        assertEquals("", result)
        web.shutdown()
    }
}
