/*
 * The app's HTTP client (RetrofitUtil, through MyInterceptor) on a server reply that carries a
 * body but no Content-Type header.
 */
package com.td.hyperlink.http

import com.td.hyperlink.AppTest
import com.td.hyperlink.constant.Constants
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class MyInterceptorTest : AppTest() {

    @Test
    fun replyWithoutContentTypeIsRead() {
        val web = MockWebServer()
        web.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":"cleared"}""").removeHeader("Content-Type"))
        web.start()
        Constants.baseUrl = web.url("/").toString()
        val reply = ApiHelper.helpService.clearNotice().test().awaitDone(10, TimeUnit.SECONDS).assertComplete().values().single()
        assertEquals(200 to "cleared", reply.code to reply.data)
        assertEquals("/api/server/clear", web.takeRequest().path)
        web.shutdown()
    }
}
