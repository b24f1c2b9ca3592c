/*
 * Part of the API replacement for the Hyperlink app: the catalogue. It holds the areas and VPN
 * nodes, app version, announcements (with per-user read marks), activities and the write-only
 * usage reports, loaded from areas.json, app.json and activities.json, and answers the area, node,
 * version, announcement, host, activity and report calls. It also serves the activity pages, a
 * page per announcement (the notice pages the app opens) and the invitation share page.
 */
package com.td.hyperlink.server

class Node(val name: String, val address: String, val ip: String, val port: String, val needWs: Int,
           val wsPath: String, val cdnIp: String, val flow: String, val type: String, var health: Int, val area: Area)

class Area(val code: String, val nameEN: String, val nameZH: String, val areaType: String) {
    val nodes = ArrayList<Node>()
    val png get() = "static/images/icon_$code.png"
    val mapPng get() = "static/images/area/ios/$code.png"
    val centerPng get() = "static/images/area/ios/$code-center.png"
    val selectPng get() = "static/images/icon_${code}_select.png"
}

class Announcement(val id: Int, var title: String, var message: String, var type: String = "notice") {
    var active = true
    val readBy = HashSet<Int>()                           // user ids
}

class Activity(val id: String, var title: String, var time: String, var body: String)
class Telemetry(val path: String, val userEmail: String, val body: String, val time: Long = now())

class Version(var versionName: String, var versionCode: Int, var message: String, var apkUrl: String,
              var isUpdate: Int, var updateTime: String)

fun DataSet.areas() = ArrayList(list("areas.json").map { a ->
    Area(a.s("areaCode"), a.s("areaNameEN"), a.s("areaNameZH"), a.s("areaType")).also { area ->
        a.getAsJsonArray("nodes").map { it.asJsonObject }.forEach { n ->
            area.nodes += Node(n.s("name"), n.s("address"), n.s("ip"), n.s("port"), n.i("needWs"), n.s("wsPath"),
                n.s("cdnIp"), n.s("flow"), n.s("type"), n.i("health"), area)
        }
    }
})
fun DataSet.version() = json("app.json").asJsonObject.getAsJsonObject("version").let {
    Version(it.s("versionName"), it.i("versionCode"), it.s("message"), it.s("apkUrl"), it.i("isUpdate"), it.s("updateTime"))
}
fun DataSet.announcements() = ArrayList(list("app.json", "announcements").mapIndexed { i, a ->
    Announcement(i + 1, a.s("title"), a.s("message"), a.s("type").ifEmpty { "notice" })
})
fun DataSet.activities() = ArrayList(list("activities.json").map { Activity(it.s("id"), it.s("title"), it.s("time"), it.s("body")) })

/** Adds an announcement that every user sees once (until they confirm it). */
fun State.addAnnouncement(title: String, message: String) =
    Announcement((announcements.maxOfOrNull { it.id } ?: 0) + 1, title, message).also { announcements += it }

private fun State.unreadAnnouncement(user: User) = announcements.lastOrNull { it.active && user.id !in it.readBy }

private fun Area.bean(type: Int) = linkedMapOf(
    "areaPng" to png, "areaNameZH" to nameZH, "areaNameEN" to nameEN, "areaCode" to code, "type" to type,
    "areaType" to areaType, "areaMapPng" to mapPng, "areaCenterPng" to centerPng, "areaSelectPng" to selectPng)

private fun Node.bean(user: User) = linkedMapOf(
    "needWs" to needWs, "nodeAddress" to address, "nodeWsPath" to wsPath, "uuid" to user.uuid, "nodeCdnIp" to cdnIp,
    "nodePort" to port, "delayTime" to 0, "areaMapPng" to area.mapPng, "areaCenterPng" to area.centerPng,
    "nodeIp" to ip, "xtlsFlow" to flow, "nodeHealth" to health, "type" to type, "areaCode" to area.code)

/** Nodes of [type] ("" = any), in [areaCode] ("" = any), not among [tried], best health first. */
fun State.findNodes(areaCode: String, type: String, tried: Set<String>) = areas
    .filter { areaCode.isEmpty() || it.code == areaCode }.flatMap { it.nodes }
    .filter { (type.isEmpty() || it.type == type) && it.address !in tried && it.name !in tried }
    .sortedBy { it.health }

fun ApiServer.installCatalogue() {
    api("api/area/search") { c ->
        val type = c.str("nodeType")
        c.state.areas.filter { a -> a.nodes.any { type.isEmpty() || it.type == type } }.map { it.bean(if (type == "all") 2 else 0) }
    }
    api("api/node/search") { c ->
        val user = c.user
        if (user.endTime <= now()) throw ApiError(1061, "Your membership has expired. Please renew to connect.")
        val tried = c.str("nodeName").ifEmpty { c.str("connectHost").ifEmpty { c.str("host") } }
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        val type = if (c.has("nodeType")) c.str("nodeType") else c.str("type")
        c.state.findNodes(c.str("areaCode").ifEmpty { c.str("area") }, type, tried).map { it.bean(user) }
    }
    api("api/version/search") { c ->
        c.state.version.run {
            linkedMapOf("versionName" to versionName, "versionCode" to versionCode, "message" to message,
                "apkUrl" to apkUrl, "isUpdate" to isUpdate, "updateTime" to updateTime)
        }
    }
    api("api/announcement/show") { c ->
        val a = c.state.unreadAnnouncement(c.user)
        linkedMapOf("title" to (a?.title ?: ""), "message" to (a?.message ?: ""))
    }
    api("api/announcement/show/all") { c ->
        c.user
        c.state.announcements.filter { it.active }.reversed().map { linkedMapOf("message" to it.message, "title" to it.title, "type" to it.type) }
    }
    act("api/announcement/read") { c -> c.state.unreadAnnouncement(c.user)?.readBy?.add(c.user.id) }
    api("api/search/host") { c ->
        c.state.hosts.ifEmpty { mapOf(base to 0) }.entries.sortedBy { it.value }
            .map { (host, order) -> linkedMapOf("host" to host, "order" to order) }
    }
    api("api/activity/all") { c ->
        c.user
        c.state.activities.map {
            linkedMapOf("picUrl" to base + "static/activity/${it.id}.png", "time" to it.time, "title" to it.title,
                "url" to base + "activity/${it.id}")
        }
    }
    for (path in listOf("api/node/out", "api/user/event/create", "api/user/action/create", "api/device/log/create")) {
        act(path) { c -> c.state.telemetry += Telemetry(path, c.user.email, c.raw) }
    }
    page("activity/") { c ->
        val a = state.activities.firstOrNull { it.id == c.path.substringAfter('/') } ?: return@page notFound()
        htmlPage(a.title, "<h2>${html(a.title)}</h2><p><small>${html(a.time)}</small></p>${a.body}")
    }
    page("notice/") { c ->
        val a = state.announcements.firstOrNull { it.id.toString() == c.path.substringAfter('/') } ?: return@page notFound()
        htmlPage(a.title, "<h2>${html(a.title)}</h2>${a.message}")
    }
    page("share") { c ->
        val email = c.query("shareEmail").ifEmpty { c.query("email") }
        val inviter = state.user(email)
        val name = c.query("shareUserName").ifEmpty { inviter?.name ?: "A friend" }
        htmlPage("Join Hyperlink", "<h2>${html(name)} invites you to Hyperlink</h2>" +
            (if (inviter != null) "<p>Install the app, create an account and enter the invitation code " +
                "<b>${html(inviter.userCode)}</b> (or ${html(inviter.email)}) under Me &gt; Invitation.</p>"
            else "<p>Install the app and create an account to get started.</p>"))
    }
}
