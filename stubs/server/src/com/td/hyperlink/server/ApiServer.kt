/*
 * Part of the API replacement for the Hyperlink app (a stand-in for the real API server, which
 * cannot be had). This file holds the server itself: it runs an okhttp MockWebServer on
 * 127.0.0.1, routes each request to a handler registered by the area files (accounts, catalogue,
 * help desk, payments, chat), wraps API answers in the app's envelope {code, message, data}
 * (always HTTP 200), keeps all state in one State object that in-process tests may read and
 * change, loads the small data set from the classpath folder server/, and has a main that serves
 * on the port given by -Dhyperlink.port (default 8080).
 */
package com.td.hyperlink.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.WebSocket
import okio.Buffer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLEncoder
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO

/** A business error: answered as HTTP 200 with this code and message. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

/** A success answer with its own message (the default message is "success"). */
class Msg(val message: String, val data: Any? = "")

/** A file uploaded through feedback or the chat, served back at [url]. */
class StoredFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray, val url: String)

/** One part of a multipart body: a text field or a file. */
class FormPart(val name: String, val fileName: String?, val contentType: String, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

const val DAY = 86_400_000L
val random = SecureRandom()
val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

fun now() = System.currentTimeMillis()
fun randomText(n: Int, chars: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") =
    (1..n).map { chars[random.nextInt(chars.length)] }.joinToString("")
fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }
    .let { java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
fun formatTime(ms: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(ms))
fun html(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
fun urlPart(text: String): String = URLEncoder.encode(text, "UTF-8").replace("+", "%20")

/** The data files under the classpath folder server/ (stubs/server/data in the sources). */
class DataSet {
    fun json(name: String): com.google.gson.JsonElement {
        val stream = ApiServer::class.java.classLoader.getResourceAsStream("server/$name")
            ?: error("Missing data file server/$name")
        return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }
    }
    fun list(name: String, key: String? = null): List<JsonObject> =
        (if (key == null) json(name) else json(name).asJsonObject[key]).asJsonArray.map { it.asJsonObject }
}

fun JsonObject.s(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
fun JsonObject.i(key: String): Int = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

/** Everything the server knows. Tests may read and change it (hold its lock for compound changes). */
class State(val data: DataSet) {
    // users, sessions, codes (Accounts.kt)
    val users = LinkedHashMap<String, User>()            // lower-case email -> user
    val devices = ArrayList<Device>()                    // one row per signed-in device
    val sessions = HashMap<String, Device>()             // token -> device row
    val codes = HashMap<Pair<String, String>, EmailCode>() // (lower-case email, verifyType) -> code
    val passwordResets = HashMap<String, Long>()         // lower-case email -> reset allowed until
    val captchas = HashMap<String, Captcha>()
    val coupons = ArrayList<Coupon>()
    var deviceLimit = 3
    var nextId = 1
    // catalogue (Catalogue.kt)
    val areas = data.areas()
    var version = data.version()
    val announcements = data.announcements()
    val activities = data.activities()
    val telemetry = ArrayList<Telemetry>()
    val hosts = LinkedHashMap<String, Int>()             // API host URL -> order; none means this server alone
    // help desk (HelpDesk.kt)
    val helpTypes = data.helpTypes()
    val articles = data.articles()
    val guess = data.guess()
    val videos = data.videos()
    val likes = HashMap<Pair<Int, String>, Like>()      // (user id, helpId) -> vote
    val notices = ArrayList<Notice>()
    val suggestions = ArrayList<Suggestion>()
    val files = LinkedHashMap<String, StoredFile>()
    // payments (Payments.kt)
    val plans = data.plans()
    val orders = LinkedHashMap<String, Order>()          // orderNo -> order
    val validGoogleTokens = HashSet<String>()            // tokens a test declares genuine
    val googlePurchases = LinkedHashMap<String, GooglePurchase>() // credited payToken -> purchase
    // chat (Chat.kt)
    val chat = HashMap<String, ArrayList<ChatMessage>>() // lower-case email -> messages
    val chatUnread = HashSet<String>()                   // lower-case emails with unseen agent messages
    val sockets = HashMap<String, ArrayList<WebSocket>>()
    var agentName = "Support"
    var agentEmail = "support@hyperlink.example"
    var chatWelcome = "Hello, how can we help you?"

    fun id() = nextId++
    fun user(email: String) = users[email.trim().lowercase()]
}

/** One request as the handlers see it: headers, the JSON (or multipart) body and the caller. */
class Call(val server: ApiServer, val request: RecordedRequest) {
    val url = request.requestUrl!!
    val path = url.encodedPath.trim('/')
    val state get() = server.state
    val raw: String by lazy { request.body.clone().readUtf8() }
    val body: JsonObject by lazy {
        runCatching { JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull() ?: JsonObject()
    }
    val parts: List<FormPart> by lazy { readParts() }

    fun header(name: String) = request.getHeader(name) ?: ""
    fun query(name: String) = url.queryParameter(name) ?: ""
    fun str(key: String): String = body.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.trim()
        ?: parts.firstOrNull { it.name == key && it.fileName == null }?.text?.trim() ?: ""
    fun int(key: String, def: Int) = str(key).toDoubleOrNull()?.toInt() ?: def
    fun has(key: String) = body.has(key)

    /** The signed-in device of the raw token in Authorization (or [token]); 10104 without one. */
    fun session(token: String = header("Authorization")): Device =
        state.sessions[token]?.takeIf { !it.user.deleted } ?: throw ApiError(10104, "Please sign in again")
    val user: User get() = session().user

    /** Items of a 1-based page of `size` (default 10) items. */
    fun <T> page(list: List<T>, pageKey: String = "page"): List<T> {
        val size = int("size", 10).coerceIn(1, 100)
        return list.drop((int(pageKey, 1).coerceAtLeast(1) - 1) * size).take(size)
    }

    private fun readParts(): List<FormPart> {
        val type = header("Content-Type").toMediaTypeOrNull()
        val buffer = request.body.clone()
        val boundary = type?.takeIf { it.type == "multipart" }?.parameter("boundary")
            ?: buffer.peek().readUtf8Line()?.takeIf { it.startsWith("--") }?.substring(2)?.trim() ?: return emptyList()
        val out = ArrayList<FormPart>()
        MultipartReader(buffer, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                fun param(n: String) = Regex("""(?:^|;)\s*$n="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                out += FormPart(param("name") ?: "", param("filename"), part.headers["Content-Type"] ?: "", part.body.readByteArray())
            }
        }
        return out
    }

    /** Keeps an uploaded part and gives it a URL on this server. */
    fun store(part: FormPart): StoredFile {
        val id = randomText(12, "abcdefghijklmnopqrstuvwxyz0123456789")
        val name = (part.fileName ?: "file").substringAfterLast('/').ifBlank { "file" }
        val type = part.contentType.takeIf { it.isNotBlank() && !it.startsWith("multipart") }
            ?: java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        return StoredFile(id, name, type, part.bytes, server.base + "files/$id/" + urlPart(name)).also { state.files[id] = it }
    }
}

class ApiServer {
    val state = State(DataSet())
    private val web = MockWebServer()
    /** The server's root URL, ending with "/", once started. */
    var base = "http://127.0.0.1:8080/"
        private set
    /** Called with each message a user sends in the chat (tests acting as the agent may hook it). */
    var onUserMessage: ((ChatMessage) -> Unit)? = null
    /** Whether the chat socket acknowledges each user message (a test may turn it off to lose them). */
    var ackUserMessages = true

    private val apis = HashMap<String, (Call) -> Any?>()
    private val pages = ArrayList<Pair<String, (Call) -> MockResponse>>()
    private val pictures = HashMap<String, ByteArray>()
    // MockWebServer logs every request at INFO; held here so the level setting is not collected
    private val quiet = java.util.logging.Logger.getLogger(MockWebServer::class.java.name).apply { level = java.util.logging.Level.WARNING }

    init {
        installAccounts(); installCatalogue(); installHelpDesk(); installPayments(); installChat()
        page("static/") { c -> if (c.path.endsWith(".png")) png(picture(c.path)) else notFound() }
        page("files/") { c ->
            val file = state.files[c.path.split('/').getOrElse(1) { "" }] ?: return@page notFound()
            MockResponse().setHeader("Content-Type", file.contentType).setBody(Buffer().write(file.bytes))
        }
    }

    /** Registers an API path answered in the envelope; the handler returns the data (or a [Msg]). */
    fun api(path: String, handler: (Call) -> Any?) { apis[path] = handler }
    /** Registers an API path whose success carries no data. */
    fun act(path: String, handler: (Call) -> Unit) = api(path) { handler(it); Unit }
    /** Registers a plain page or file route for every path starting with [prefix]. */
    fun page(prefix: String, handler: (Call) -> MockResponse) { pages += prefix to handler }

    fun start(port: Int = 0): String {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        base = "http://127.0.0.1:${web.port}/"
        return base
    }

    fun shutdown() = web.shutdown()

    /** The email code currently waiting for (email, verifyType), as the server would have mailed it. */
    fun lastCode(email: String, verifyType: String): String? =
        synchronized(state) { state.codes[email.trim().lowercase() to verifyType]?.code }

    /** The answer of an image captcha (tests cannot read the picture). */
    fun captchaAnswer(id: String): String? = synchronized(state) { state.captchas[id]?.answer }

    private fun handle(request: RecordedRequest): MockResponse {
        val call = Call(this, request)
        if (call.path == "slipper/websocket") return synchronized(state) { chatUpgrade(call) }
        val api = apis[call.path]
        return try {
            synchronized(state) {
                when {
                    api != null -> when (val result = api(call)) {
                        is Msg -> envelope(0, result.message, result.data)
                        is Unit -> envelope(0, "success", "")
                        else -> envelope(0, "success", result)
                    }
                    call.path.startsWith("api/") || call.path.startsWith("slipper/api/") -> envelope(404, "Unknown request", null)
                    else -> pages.firstOrNull { call.path.startsWith(it.first) || call.path == it.first.trimEnd('/') }
                        ?.second?.invoke(call) ?: notFound()
                }
            }
        } catch (e: ApiError) {
            envelope(e.code, e.message ?: "error", null)
        } catch (e: Exception) {
            e.printStackTrace()
            envelope(500, "Server error", null)
        }
    }

    fun envelope(code: Int, message: String, data: Any?): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(linkedMapOf("code" to code, "message" to message, "data" to data)))

    fun htmlPage(title: String, body: String): MockResponse = MockResponse()
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" " +
            "content=\"width=device-width,initial-scale=1\"><title>${html(title)}</title><style>body{font-family:sans-serif;" +
            "margin:16px;color:#222}button{font-size:16px;padding:8px 16px;margin:4px 0}.plan{border:1px solid #ccc;" +
            "border-radius:8px;padding:12px;margin:12px 0}</style></head><body>$body</body></html>")

    fun notFound(): MockResponse = MockResponse().setResponseCode(404).setBody("Not found")
    private fun png(bytes: ByteArray) = MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))

    /** A plain placeholder picture for any static path: a solid colour from the path, with a disc. */
    private fun picture(path: String): ByteArray = pictures.getOrPut(path) {
        val (w, h) = when {
            path.contains("picture/") || path.contains("activity/") -> 640 to 200
            path.contains("area/") -> 360 to 240
            else -> 96 to 96
        }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        val hue = (path.hashCode() and 0xffff) / 65535f
        g.color = Color.getHSBColor(hue, 0.45f, 0.85f); g.fillRect(0, 0, w, h)
        g.color = Color.getHSBColor(hue, 0.45f, 0.6f); val d = minOf(w, h) / 2; g.fillOval((w - d) / 2, (h - d) / 2, d, d)
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}

/** Starts the server on -Dhyperlink.port (default 8080), prints its URL and serves until stopped. */
fun main() {
    val server = ApiServer()
    val url = server.start(System.getProperty("hyperlink.port", "8080").toInt())
    println("Hyperlink API replacement listening on $url")
    val done = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown(); done.countDown() })
    done.await()
}
