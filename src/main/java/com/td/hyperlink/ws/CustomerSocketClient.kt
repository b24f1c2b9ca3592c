/*
 * Keeps one OkHttp WebSocket to Constants.webSocketUrl, passes every text frame except "pong" to
 * the listener, and keeps a timer for each outgoing ChatBean. connect builds a new client and
 * request. onOpen marks the socket as connected and starts a "ping" heartbeat every 10 seconds.
 * onFailure reconnects unless close was called. sendMsg sends JSON and starts a 60-second timer,
 * which a reply with the same index cancels; otherwise the timer reports failure, closes the socket
 * and reconnects. The socket callbacks and callers share connectState, isClosed, the timers in
 * sendDisposables and the subscriptions in compositeDisposable.
 */
package com.td.hyperlink.ws

import com.common.log.LogUtils
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.listener.OnWebSocketMessageListener
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.GsonUtil
import com.td.hyperlink.util.SPManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class CustomerSocketClient(val listener:OnWebSocketMessageListener):RxHelper {

    val TAG = "CustomerSocketClient"
    /**
     * Set true only in onOpen and false only in onFailure; sendMsg and close both check it.
     */
    var connectState = false
    /**
     * Set by close and cleared on open; while true the heartbeat stops pinging and onFailure does
     * not reconnect.
     */
    var isClosed = false

    var mWebSocket:WebSocket?=null
    /**
     * Holds both the heartbeat and the send timer subscriptions, so one clear() stops both.
     */
    internal var compositeDisposable = CompositeDisposable()
    /**
     * The timer of each message waiting for a reply, by its index.
     */
    private val sendDisposables = ConcurrentHashMap<Int, Disposable>()

    /**
     * 监听消息返回
     */
    private val socketListener = object :WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            LogUtils.i(TAG, "onOpen")
            mWebSocket = webSocket
            connectState=true
            isClosed = false

            // Every open adds another interval; only a "reback" connect clears the earlier ones.
            Observable.interval(10, TimeUnit.SECONDS)
                .compose(bindOb())
                .subscribe(object: SimpleOb<Long> {
                    override fun onBegin(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onData(data: Long) {
                        if (!isClosed)
                            mWebSocket!!.send("ping")
                    }

                    override fun onError(error: ErrorResult) {
                        LogUtils.i(TAG,"发送心跳异常")
                    }

                    override fun onEnd() {

                    }

                })
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            LogUtils.i(TAG, "onMessage text:$text")
            // Heartbeat replies are dropped; other text reaches the listener first and is then
            // matched against the pending chats.
            if (text!="pong"){
                listener.onMessageListener(text)
                if (sendDisposables.isNotEmpty()) {
                    isSendMsgSuccess(text)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            LogUtils.i(TAG, "onMessage byte:$bytes")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            LogUtils.i(TAG, "onClosing")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            LogUtils.i(TAG, "onClose")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            LogUtils.i(TAG, "onError:$t")

            connectState = false
            if (!isClosed) {
                // Waits one second, then reconnects with the "reback" header, which also clears
                // the heartbeat and any send timer.
                Thread.sleep(1000)
                connect("reback")
            }
        }
    }

    /**
     * 是否发送消息成功
     */
    private fun isSendMsgSuccess(text: String) {
        // A reply with the same index counts as delivered: if index 5 was sent, a reply with index
        // 5 removes that message's timer and a reply with index 4 leaves it running.
        val chatBean = GsonUtil.praseJsonToModel(text,ChatBean::class.java)
        val sendDisposable = sendDisposables.remove(chatBean.index)
        if (sendDisposable != null) {
            // remove() also disposes the timer, so its failure branch never runs.
            compositeDisposable.remove(sendDisposable)
        }
    }

    /**
     * 已发送消息开启计时器
     */
    private fun startListener(chatBean: ChatBean) {
        // Emits once after 60 seconds with no matching reply.
        Observable.timer(60, TimeUnit.SECONDS)
            .compose(bindOb())
            .subscribe(object: SimpleOb<Long> {
                override fun onBegin(d: Disposable) {
                    // Kept under the message's index so isSendMsgSuccess can remove this exact
                    // timer.
                    sendDisposables[chatBean.index] = d
                    compositeDisposable.add(d)
                }

                override fun onData(data: Long) {
                    LogUtils.i(TAG,"发送消息失败")
                    // showState 2 marks the chat as failed before the listener receives it.
                    chatBean.showState = 2
                    listener.onFailure(chatBean)
                    // The unanswered socket is closed before the reconnect replaces it.
                    mWebSocket!!.close(1000, null)
                    connect("reback")
                    sendDisposables.remove(chatBean.index)
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i(TAG,"发送消息异常：$error")
                }

                override fun onEnd() {
                }

            })
    }

    /**
     * 关闭连接
     */
    fun close() {
        // Set before the check, so a later onFailure will not reconnect even if the socket never
        // opened.
        isClosed = true
        if (connectState) {
            compositeDisposable.clear()
            mWebSocket!!.close(1008, "关闭socket")
            mWebSocket!!.cancel()
        } else {
            // A socket still connecting is cancelled, so it never opens.
            mWebSocket?.cancel()
        }
    }

    /**
     * 连接
     * @param reBack reback表示重连，其他表示不重连
     */
    fun connect(reBack: String) {
        LogUtils.i(TAG,"当前的连接为：$reBack")
        //若是重连则清理之前的心跳连接
        if (reBack=="reback"){
            compositeDisposable.clear()
        }

        val configuration = App.context.resources.configuration
        val locale: Locale = configuration.locales.get(0)
        // Language and country are joined and lowercased, e.g. an English US locale gives "en-us".
        val language = String.format("%s-%s", locale.language, locale.country).lowercase(
            Locale.getDefault())

        // Each call builds its own client.
        val client = OkHttpClient.Builder()
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
        val request = Request.Builder().url(Constants.webSocketUrl)
                .addHeader("email", SPManager.account)
                .addHeader("reback", reBack)
                .addHeader("language", language)
                .build()
        // onOpen later assigns the same socket again.
        mWebSocket = client.newWebSocket(request, socketListener)
    }

    fun sendMsg(chatBean: ChatBean){
        LogUtils.i(TAG,"准备发送的消息为：$chatBean")
        Thread.sleep(500)
        // While disconnected the chat is not queued: it is reported as failed at once and a
        // reconnect starts.
        if (connectState){
            mWebSocket!!.send(GsonUtil.objectToJson(chatBean))
            startListener(chatBean)
        }else{
            listener.onFailure(chatBean)
            connect("reback")
        }
    }
}
