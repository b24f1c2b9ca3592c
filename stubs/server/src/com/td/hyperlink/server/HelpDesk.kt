/*
 * Part of the API replacement for the Hyperlink app: the help desk. It holds the help categories,
 * articles (with read counts and per-user votes), videos and the "you may ask" list from
 * help.json, the per-user service notices and the feedback sent with its pictures, and answers
 * the help, search, like, help-centre, notice and feedback calls. It serves each article as an
 * HTML page at its helpShowUrl (counting reads) and a plain page for each video.
 */
package com.td.hyperlink.server

class HelpType(val code: String, var name: String)
class Article(val id: String, var type: String, var title: String, var summary: String, var body: String,
              var isNew: String, var isHot: String, var reads: Int)
class Video(val id: Int, var title: String, var sort: Int)
class Like(val value: String, val reason: String)          // value "1" helpful, "2" not helpful
class Notice(val user: User, val type: String, val question: String, val answer: String, val time: Long = now()) {
    var cleared = false
}
class Suggestion(val id: Int, val user: User, val contactEmail: String, val message: String, val type: String,
                 val files: List<StoredFile>, val time: Long = now())

fun DataSet.helpTypes() = ArrayList(list("help.json", "types").map { HelpType(it.s("code"), it.s("name")) })
fun DataSet.articles() = ArrayList(list("help.json", "articles").map {
    Article(it.s("id"), it.s("type"), it.s("title"), it.s("summary"), it.s("body"), it.s("isNew").ifEmpty { "0" },
        it.s("isHot").ifEmpty { "0" }, it.i("reads"))
})
fun DataSet.guess() = ArrayList(json("help.json").asJsonObject.getAsJsonArray("guess").map { it.asString })
fun DataSet.videos() = ArrayList(list("help.json", "videos").map { Video(it.i("id"), it.s("title"), it.i("sort")) })

/** Adds a notice for [user]: type "server" (a service notice) or "suggest" (a reply to feedback). */
fun State.addNotice(user: User, type: String, question: String, answer: String) =
    Notice(user, type, question, answer).also { notices += it }

/** Staff reply to a feedback: shows up in the user's notices as type "suggest". */
fun State.replyToSuggestion(suggestion: Suggestion, answer: String) =
    addNotice(suggestion.user, "suggest", suggestion.message, answer)

private fun ApiServer.articleBean(a: Article, user: User) = linkedMapOf(
    "helpId" to a.id, "helpPageUrl" to base + "help/${a.id}", "helpReadeCount" to a.reads,
    "helpShowUrl" to base + "help/${a.id}", "isCheck" to (state.likes[user.id to a.id]?.value ?: "0"),
    "isHot" to a.isHot, "isNew" to a.isNew, "helpTitle" to a.title, "helpSummary" to a.summary,
    "helpListPng" to base + "static/help/${a.id}.png")

private fun State.openNotices(user: User) = notices.filter { it.user == user && !it.cleared }.sortedByDescending { it.time }

fun ApiServer.installHelpDesk() {
    api("api/help/type") { c ->
        c.user
        linkedMapOf("data" to emptyList<Any>(),
            "type" to c.state.helpTypes.map { linkedMapOf("helpTypeCode" to it.code, "helpTypeName" to it.name) })
    }
    api("api/help/page") { c ->
        val user = c.user
        c.page(c.state.articles.filter { it.type == c.str("helpTypeCode") }.sortedByDescending { it.reads })
            .map { articleBean(it, user) }
    }
    api("api/server/search") { c ->
        val user = c.user
        val words = c.str("content").lowercase()
        val found = if (words.isEmpty()) emptyList() else c.state.articles.filter {
            listOf(it.title, it.summary, it.body.replace(Regex("<[^>]*>"), " ")).any { t -> t.lowercase().contains(words) }
        }
        c.page(found.sortedByDescending { it.reads }).map { articleBean(it, user) }
    }
    act("api/help/like") { c ->
        val article = c.state.articles.firstOrNull { it.id == c.str("helpId") } ?: throw ApiError(1071, "This article does not exist")
        c.state.likes[c.user.id to article.id] = Like(if (c.str("likeIs") == "1") "1" else "2", c.str("likeNotMessage"))
    }
    api("api/server/init") { c ->
        val user = c.user
        linkedMapOf(
            "guess" to c.state.guess.mapNotNull { id -> c.state.articles.firstOrNull { it.id == id } }.map { articleBean(it, user) },
            "servers" to linkedMapOf("hasNew" to (user.email.lowercase() in c.state.chatUnread),
                "message" to (c.state.openNotices(user).firstOrNull()?.answer?.replace(Regex("<[^>]*>"), "")?.trim() ?: "")),
            "video" to c.state.videos.sortedBy { it.sort }.map {
                linkedMapOf("videoId" to it.id, "videoTitle" to it.title, "videoUrl" to base + "video/${it.id}",
                    "videoImgUrl" to base + "static/video/${it.id}.png", "videoSort" to it.sort, "videoIsShow" to "1")
            })
    }
    api("api/server/notice") { c ->
        c.page(c.state.openNotices(c.user)).map {
            linkedMapOf("answer" to it.answer, "question" to it.question, "type" to it.type, "time" to it.time)
        }
    }
    act("api/server/clear") { c -> c.state.openNotices(c.user).forEach { it.cleared = true } }
    act("api/suggest/create") { c ->
        val user = c.user
        if (c.str("suggestMessage").isEmpty()) throw ApiError(1072, "Please describe the problem")
        val files = c.parts.filter { it.fileName != null && it.bytes.isNotEmpty() }.map { c.store(it) }
        c.state.suggestions += Suggestion(c.state.id(), user, c.str("contactEmail").ifEmpty { user.email },
            c.str("suggestMessage"), c.str("suggestType"), files)
    }
    page("help/") { c ->
        val a = state.articles.firstOrNull { it.id == c.path.substringAfter('/') } ?: return@page notFound()
        a.reads++
        htmlPage(a.title, "<h2>${html(a.title)}</h2>${a.body}<p><small>${a.reads} reads</small></p>")
    }
    page("video/") { c ->
        val v = state.videos.firstOrNull { it.id.toString() == c.path.substringAfter('/') } ?: return@page notFound()
        htmlPage(v.title, "<h2>${html(v.title)}</h2><img src=\"${base}static/video/${v.id}.png\" width=\"320\">" +
            "<p>Video guide.</p>")
    }
}
