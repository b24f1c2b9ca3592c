/*
 * App-wide constants: the server addresses, the success code, preference keys, Intent extra keys
 * and the few process-wide flags the screens share. The server address comes from the setting
 * "hyperlink.server" (a JVM system property; the start command and the tests point it at the API
 * replacement on this machine) and falls back to this machine's port 8080. baseUrl is a var because
 * the splash can switch it to a host from the server's host list. The members site (the VIP level
 * page) likewise comes from "hyperlink.members", by default its public address.
 */
package com.td.hyperlink.constant

object Constants {
    const val HTTP_SUCCESS = 0

    /** The API server's root, ending with "/". */
    val server: String get() = root("hyperlink.server", "http://localhost:8080/")
    var baseUrl = server
    /** Root of the customer-service calls ("slipper/api/..."), ending with "/". */
    val webSocketServe: String get() = server
    /** The customer-service chat WebSocket. */
    val webSocketUrl: String get() = server.replaceFirst("http", "ws") + "slipper/websocket"
    /** The VIP level page on the members site. */
    val vipLevelUrl: String get() = root("hyperlink.members", "https://members.example/") + "vip/show/"
    /** The page a shared invitation link opens. */
    val shareUrl: String get() = baseUrl + "share"

    /** The address in the setting [key] (or [default]), ending with "/". */
    private fun root(key: String, default: String) = System.getProperty(key, default).let { if (it.endsWith("/")) it else "$it/" }

    const val PLATFORM = "android"
    const val GOOGLE = "google"
    const val FLURRY_KEY = "HYPERLINK_FLURRY"
    const val APPSFLYER_KEY = "HYPERLINK_APPSFLYER"
    const val FILE_NAME = "crash_log.txt"

    // Shared flags
    var CONNECTING = false
    var ISLOGIN = false
    var LATER = false
    var RESTART = false
    var CDN_IP = ""
    var registerNum = 0

    // Preference keys
    const val SP_NAME = "hyperlink_config"
    const val account = "account"
    const val password = "password"
    const val IS_LOGIN = "is_login"
    const val JWT = "jwt"
    const val VPN_MODE = "vpn_mode"
    const val AREA_MODE = "area_mode"
    const val USER = "user_info"
    const val AREA = "area_info"
    const val AREA_LIST = "area_list"
    const val GUIDE = "guide_shown"
    const val GUIDE_PLAY = "guide_pay"
    const val CODE = "code"
    const val VERSION_CODE = "version_code"
    const val ORDER = "order_no"
    const val AD = "ad_filter"
    const val HOST_CACHE = "host_cache"
    const val SEARCH = "search_history"
    const val HOST = "host_list"
    const val NODE = "node_info"
    const val BATTERY = "power_notice"
    const val CANCEL_OFF = "cancel_off"
    const val IS_VERIFY = "is_verify"

    // Intent extra keys (REGISTER is also the preference key of the registered flag)
    const val REGISTER = "register"
    const val LOGIN_TYPE = "login_type"
    const val EMAIL = "email"
    const val EMAIL_TYPE = "email_type"
    const val VERIFYCODE = "verify_code"
    const val REGISTER_PASSWORD = "register_password"
    const val NICKNAME = "nickname"
    const val HELP = "help_item"
    const val AREA_CODE = "area_code"
    const val SELECT_AREA = "select_area"
    const val NOTICE_URL = "notice_url"
}
