/*
 * Part of the API replacement for the Hyperlink app: the customer-service chat. It keeps each
 * user's messages and unread mark, answers the chat history, file upload, message confirm, clear
 * and unread calls, and runs the chat WebSocket (/slipper/websocket, the user named by its "email"
 * header): "ping" is answered "pong", and each user message is stored and acknowledged with its
 * index and showState 1 (unless ApiServer.ackUserMessages is off). There is no agent console:
 * in-process tests act as the agent through ApiServer.pushAgentMessage and the onUserMessage hook.
 */
package com.td.hyperlink.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class ChatMessage(val id: Int, val owner: String, val type: String, var content: String, val fromAgent: Boolean,
                  val senderName: String, val senderEmail: String, val getterName: String, val getterEmail: String,
                  val sendTime: Long = now())

/** The ChatBean the app reads, seen by the conversation's user. */
fun ChatMessage.bean(index: Int = -1, showState: Int = 1): Map<String, Any> {
    val mine = !fromAgent
    val itemType = when (type) {
        "2" -> if (mine) 4 else 3
        "3" -> if (mine) 6 else 5
        "5" -> 8
        "6" -> 7
        "7", "17" -> 9
        "15" -> 10
        else -> if (mine) 2 else 1
    }
    val url = content.substringBefore('?')
    return linkedMapOf("sendTime" to sendTime, "conversationContent" to content, "messageId" to id,
        "conversationType" to type, "sender" to linkedMapOf("userName" to senderName, "userEmail" to senderEmail),
        "getter" to linkedMapOf("userName" to getterName, "userEmail" to getterEmail), "showState" to showState,
        "index" to index, "itemType" to itemType, "isVertical" to false,
        "imgUrl" to if (type == "2") url else "", "videoUrl" to if (type == "3") url else "")
}

private fun State.messages(email: String) = chat.getOrPut(email.lowercase()) { ArrayList() }

/**
 * Sends [content] of chat [type] ("1" text, "2" image URL, "3" video URL, "5" evaluation request,
 * "6" log request, "7" tip, "15" agent left, "17" status) from the agent to [email]: stored,
 * marked unread and delivered at once to the user's open sockets.
 */
fun ApiServer.pushAgentMessage(email: String, content: String, type: String = "1"): ChatMessage = synchronized(state) {
    val user = state.user(email) ?: throw IllegalArgumentException("No user $email")
    val message = ChatMessage(state.id(), user.email, type, content, true, state.agentName, state.agentEmail, user.name, user.email)
    state.messages(user.email) += message
    state.chatUnread += user.email.lowercase()
    state.sockets[user.email.lowercase()]?.forEach { it.send(gson.toJson(message.bean())) }
    message
}

/** One open chat socket of [email]. */
private class ChatSocket(val server: ApiServer, val email: String) : WebSocketListener() {
    val state = server.state

    override fun onOpen(webSocket: WebSocket, response: Response) {
        synchronized(state) { state.sockets.getOrPut(email.lowercase()) { ArrayList() } += webSocket }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (text == "ping") { webSocket.send("pong"); return }
        val bean = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        fun s(o: JsonObject?, k: String) = o?.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val message = synchronized(state) {
            val user = state.user(email) ?: return
            ChatMessage(state.id(), user.email, s(bean, "conversationType").ifEmpty { "1" }, s(bean, "conversationContent"),
                false, user.name, user.email, state.agentName, state.agentEmail).also { state.messages(user.email) += it }
        }
        if (server.ackUserMessages) webSocket.send(gson.toJson(message.bean(s(bean, "index").toDoubleOrNull()?.toInt() ?: -1, 1)))
        server.onUserMessage?.invoke(message)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null); drop(webSocket) }
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop(webSocket)
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
    private fun drop(webSocket: WebSocket) { synchronized(state) { state.sockets[email.lowercase()]?.remove(webSocket) } }
}

/** Upgrades the chat socket for a user that exists and is signed in somewhere. */
internal fun ApiServer.chatUpgrade(c: Call): MockResponse {
    val user = c.state.user(c.header("email"))
    if (user == null || c.state.devices.none { it.user == user }) return MockResponse().setResponseCode(403).setBody("Unknown user")
    return MockResponse().withWebSocketUpgrade(ChatSocket(this, user.email))
}

fun ApiServer.installChat() {
    api("api/server/new") { c -> linkedMapOf("hasNew" to (c.user.email.lowercase() in c.state.chatUnread)) }
    api("slipper/api/server/init") { c ->
        val user = c.user
        val all = c.state.messages(user.email)
        val size = c.int("size", 10).coerceIn(1, 100)
        val page = c.int("current", 1).coerceAtLeast(1)
        if (page == 1) c.state.chatUnread -= user.email.lowercase()
        val end = (all.size - (page - 1) * size).coerceAtLeast(0)
        linkedMapOf("dateStr" to formatTime(now(), "yyyy-MM-dd"),
            "history" to all.subList((end - size).coerceAtLeast(0), end).map { it.bean() }, "welcome" to c.state.chatWelcome)
    }
    api("slipper/api/file/upload") { c ->
        c.user
        val part = c.parts.firstOrNull { it.name == "files" && it.bytes.isNotEmpty() } ?: throw ApiError(1091, "No file was received")
        val file = c.store(part)
        linkedMapOf("fileType" to file.name.substringAfterLast('.', "").lowercase(), "url" to file.url)
    }
    act("slipper/api/server/message/confirm") { c ->
        val message = c.state.messages(c.user.email).firstOrNull { it.id == c.int("messageId", -1) && it.type in setOf("5", "6") }
            ?: throw ApiError(1092, "This message does not exist")
        if (c.str("confirm") !in setOf("1", "2")) throw ApiError(1093, "Unknown answer")
        message.content = c.str("confirm")
    }
    api("slipper/api/history/clear") { c ->
        c.state.messages(c.user.email).clear()
        c.state.chatUnread -= c.user.email.lowercase()
        null
    }
}
