/*
 * Part of the API replacement for the Hyperlink app: accounts. It keeps users, signed-in devices
 * (one token per device, limited per user), email codes (5 characters, 10 minutes, single use,
 * logged instead of mailed), the password-reset permission, image captchas, coupons and
 * invitations, and answers the sign, user, coupon, invitation and device calls from that state.
 * New users get no paid time. A user's level follows their paid days through the levels in
 * app.json, which the members page vip/show/ lists.
 */
package com.td.hyperlink.server

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/** A membership level, reached at [fromDays] paid days. */
class Level(val level: Int, val fromDays: Int, val benefit: String)

/**
 * Loaded once from the "levels" list in app.json. User.level takes the last entry whose fromDays
 * is reached, so it relies on the file listing levels in rising fromDays order.
 */
val levels = DataSet().list("app.json", "levels").map { Level(it.i("level"), it.i("fromDays"), it.s("benefit")) }

/**
 * Stored in state.users under the lowercased email. userCode is an 8-character code, checked at
 * registration to be unused, and it doubles as the user's invitation code.
 */
class User(val id: Int, var email: String, var name: String, val userCode: String) {
    val uuid: String = UUID.randomUUID().toString()      // the user's id on the VPN nodes
    val registerTime = now()
    var modifiedTime = registerTime
    var verified = false                                 // email verified (isCheck "1")
    /**
     * Equal to registerTime at first, so a new account is already expired until extend() moves it
     * forward.
     */
    var endTime = registerTime                           // membership end (ms); none at start
    var totalDays = 0                                    // paid days so far
    var isPay = 0
    var isSubscription = 0
    var invitedBy: User? = null                          // whose invitation code this user entered
    var invitationNumber = 0                             // how many users entered this user's code
    var isReceiveReward = false
    var deleted = false
    /**
     * Replaced by setPassword. Until then passwordHash stays "", while hash() always yields 64 hex
     * characters, so checkPassword fails for a user whose password was never set.
     */
    private var salt = newToken()
    private var passwordHash = ""
    /**
     * Example with levels at fromDays 0, 30 and 90: totalDays 45 matches the first two, and the
     * last of them gives the 30-day level. With no match the level is 0.
     */
    val level get() = levels.lastOrNull { totalDays >= it.fromDays }?.level ?: 0

    /**
     * A fresh salt on every change means the same password gives a different hash after a reset.
     */
    fun setPassword(password: String) { salt = newToken(); passwordHash = hash(password) }
    fun checkPassword(password: String) = passwordHash == hash(password)
    /**
     * SHA-256 over salt followed by password, as UTF-8 bytes. Each byte is printed as two hex
     * digits, with negative bytes shown unsigned.
     */
    private fun hash(password: String) = MessageDigest.getInstance("SHA-256")
        .digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    /** Extends the membership by [days] from now or from its end, whichever is later. */
    fun extend(days: Int) {
        // Example: a membership that ended in the past, extended by 7, ends 7 days from now. One
        // still running 3 more days ends after 10. totalDays is not changed here, so extending
        // does not move the level.
        endTime = maxOf(endTime, now()) + days * DAY
        modifiedTime = now()
    }
}

/** A signed-in device: its token is the session; [sessionId] is what the device list shows. */
class Device(val id: Int, val user: User, val name: String, val code: String, val type: String) {
    /**
     * The session key in state.sessions. openSession replaces it when the same device signs in
     * again, which drops the old key.
     */
    var token = newToken()
    /**
     * Fixed for the device's life. The device list shows it as equipmentToken and
     * api/device/offline looks devices up by it, so the list never reveals the session key.
     */
    val sessionId = newToken()
    val createTime = now()
    var lastSeen = createTime
    /**
     * Set by an "offline" email code and cleared when the device signs in again.
     * api/device/offline requires it.
     */
    var offlineVerified = false                          // passed an "offline" email code
}

/**
 * Stored in State.codes under (lowercased email, verifyType).
 */
class EmailCode(val code: String, val expiresAt: Long)
class Captcha(var answer: String, var expiresAt: Long)

/**
 * The code is "C" plus 9 random characters. coupon/use finds a coupon by owner and code together.
 */
class Coupon(val id: Int, val owner: User, val kind: String, val days: Int, val title: String,
             val describe: String, val invitationCode: String = "") {
    val code = "C" + randomText(9)
    val createTime = now()
    var updateTime = createTime
    var isUsed = false
    /**
     * Set when the coupon appears in an unused-coupon list. User.bean counts unused coupons with
     * seen still false as unReadCoupon.
     */
    var seen = false
}

fun State.addCoupon(owner: User, kind: String, days: Int, title: String, describe: String, invitationCode: String = "") =
    Coupon(id(), owner, kind, days, title, describe, invitationCode).also { coupons += it }

/**
 * Removing both entries ends the token and frees one of the user's device slots.
 */
fun State.removeSession(device: Device) { devices.remove(device); sessions.remove(device.token) }

/**
 * Truncating to seconds drops the fraction, so the text ends in whole seconds and "Z".
 */
private fun isoTime(ms: Long) = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    .format(Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).atOffset(ZoneOffset.UTC))

/**
 * userPassword is always sent empty. endTime is sent as raw milliseconds, while the other times go
 * through formatTime.
 */
fun User.bean(state: State) = linkedMapOf(
    "userCode" to userCode, "userName" to name, "userPassword" to "", "userEmail" to email,
    "userRegisterTime" to formatTime(registerTime), "userModifiedTime" to formatTime(modifiedTime),
    "userRegisterCode" to "", "userRegisterEndTime" to "", "userRegisterState" to "1",
    "isCheck" to if (verified) "1" else "0", "endTime" to endTime, "isPay" to isPay, "level" to level,
    "invitationNumber" to invitationNumber, "totalDays" to totalDays, "isReceiveReward" to isReceiveReward,
    "isSubscription" to isSubscription, "isInvitationCode" to (invitedBy != null),
    "unReadCoupon" to state.coupons.count { it.owner == this && !it.isUsed && !it.seen })

private fun Coupon.bean() = linkedMapOf(
    "couponId" to id, "userId" to owner.id, "days" to days, "couponType" to kind, "couponCode" to code,
    "invitationCode" to invitationCode, "isUsed" to isUsed, "createTime" to formatTime(createTime),
    "updateTime" to formatTime(updateTime), "title" to title, "describe" to describe, "itemType" to 0)

/**
 * equipmentToken carries sessionId, never the session token.
 */
private fun Device.bean() = linkedMapOf(
    "equipmentId" to id, "userId" to user.id, "userEmail" to user.email, "equipmentName" to name,
    "equipmentCode" to code, "equipmentToken" to sessionId, "equipmentType" to type,
    "createTime" to isoTime(createTime), "isDefault" to 0)

private fun Call.email() = str("userEmail").lowercase()
private fun Call.existingUser() = state.user(str("userEmail")) ?: throw ApiError(1002, "This account does not exist")

/** Signs [user] in on the calling device (headers device, identifies, platform) and gives its token. */
private fun Call.openSession(user: User): String {
    // A device is identified by the "identifies" header, or by the "device" name when that header
    // is empty. The same user on the same code reuses the Device: it gets a new token and the old
    // token stops working, and this path skips the limit check.
    val name = header("device")
    val code = header("identifies").ifEmpty { name }
    val known = state.devices.firstOrNull { it.user == user && it.code == code }
    if (known != null) {
        state.sessions.remove(known.token)
        known.token = newToken(); known.lastSeen = now(); known.offlineVerified = false
        state.sessions[known.token] = known
        return known.token
    }
    // Example: with deviceLimit 3 and three devices already signed in, count is 3, so a fourth
    // device gets 1011 until another one is taken offline.
    val count = state.devices.count { it.user == user }
    if (count >= state.deviceLimit) throw ApiError(1011,
        "This account is already signed in on $count devices, the most allowed. Take a device offline to sign in here.")
    val device = Device(state.id(), user, name, code, header("platform").ifEmpty { "android" })
    state.devices += device
    state.sessions[device.token] = device
    return device.token
}

/** Generates, stores and "mails" (logs) a code for (email, verifyType). */
private fun State.sendCode(email: String, type: String) {
    // Sending again for the same email and type overwrites the entry, so only the newest code
    // works. It is valid for 10 minutes (600000 ms).
    val code = randomText(5)
    codes[email.lowercase() to type] = EmailCode(code, now() + 10 * 60_000)
    println("[hyperlink-server] email code for $email ($type): $code")
}

/** Checks and uses up the code for (email, verifyType): 1021 wrong, 1022 expired. */
private fun State.useCode(email: String, type: String, code: String) {
    // Order matters. A missing entry gives 1021. An expired one is removed and gives 1022. A
    // mismatch (compared trimmed and case-insensitively) gives 1021 but keeps the entry, so the
    // user may retry until it expires. Only a match removes it, making each code single use.
    val key = email.lowercase() to type
    val stored = codes[key] ?: throw ApiError(1021, "The verification code is wrong")
    if (stored.expiresAt < now()) { codes.remove(key); throw ApiError(1022, "The verification code has expired") }
    if (!stored.code.equals(code.trim(), ignoreCase = true)) throw ApiError(1021, "The verification code is wrong")
    codes.remove(key)
}

/**
 * Draws a 120×44 PNG with six random lines and returns it Base64-encoded. If text drawing fails,
 * the error is logged and the image is still returned with lines only.
 */
private fun captchaImage(answer: String): String {
    val image = BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color(0xEEF2F7); g.fillRect(0, 0, 120, 44)
    g.stroke = BasicStroke(1.5f)
    repeat(6) { g.color = Color(random.nextInt(0xFFFFFF)).brighter(); g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44)) }
    try {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 28)
        answer.forEachIndexed { i, ch ->
            g.color = Color(random.nextInt(0x80), random.nextInt(0x80), random.nextInt(0x80))
            val old = g.transform
            // The angle lies between -0.25 and 0.25 radians. It turns around the character's own
            // centre, 26 px apart from the previous one.
            g.rotate((random.nextDouble() - 0.5) * 0.5, 16.0 + i * 26, 22.0)
            g.drawString(ch.toString(), 6 + i * 26, 33)
            // Restoring the transform keeps each character's rotation from adding to the next.
            g.transform = old
        }
    } catch (e: Throwable) {
        println("[hyperlink-server] cannot draw captcha text (no fonts?): $e")
    }
    g.dispose()
    return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}

fun ApiServer.installAccounts() {
    // A known id keeps its id but gets a new answer and a new 10-minute expiry. An unknown or
    // empty id gets a fresh 16-character id. The answer alphabet has no 0, 1, I, L or O.
    api("api/captcha/create") { c ->
        val answer = randomText(4, "23456789ABCDEFGHJKMNPQRSTUVWXYZ")
        val known = c.state.captchas[c.str("id")]
        val id = if (known != null) c.str("id") else randomText(16, "abcdefghijklmnopqrstuvwxyz0123456789")
        c.state.captchas[id] = Captcha(answer, now() + 10 * 60_000)
        linkedMapOf("id" to id, "img" to captchaImage(answer))
    }
    // A missing or expired captcha gives 1005. A wrong answer also gives 1005 but keeps the
    // captcha for another try. Only a correct answer removes it.
    act("api/captcha/verify") { c ->
        val captcha = c.state.captchas[c.str("id")]?.takeIf { it.expiresAt > now() }
            ?: throw ApiError(1005, "The picture code has expired, please try a new one")
        if (!captcha.answer.equals(c.str("verifyValue"), ignoreCase = true)) throw ApiError(1005, "The picture code is wrong")
        c.state.captchas.remove(c.str("id"))
    }
    // An unknown email gives 1002 and a wrong password 1001. On success the caller receives the
    // device token from openSession.
    api("api/sign/Login") { c ->
        val user = c.existingUser()
        if (!user.checkPassword(c.str("userPassword"))) throw ApiError(1001, "Wrong email or password")
        c.openSession(user)
    }
    act("api/sign/logout") { c -> c.state.removeSession(c.session()) }
    // Removes the account from the users map, signs out all its devices and deletes its coupons
    // and chat under the lowercased email.
    act("api/sign/logoff") { c ->
        val user = c.user
        user.deleted = true
        c.state.users.remove(user.email.lowercase())
        c.state.devices.filter { it.user == user }.forEach { c.state.removeSession(it) }
        c.state.coupons.removeAll { it.owner == user }
        c.state.chat.remove(user.email.lowercase())
    }
    api("api/user/register") { c ->
        val email = c.str("userEmail")
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(email)) throw ApiError(1004, "Please enter a valid email address")
        if (c.str("userPassword").isEmpty()) throw ApiError(1006, "Please enter a password")
        if (c.state.user(email) != null) throw ApiError(1003, "This email is already registered")
        if (c.str("verifyCode").isNotEmpty()) c.state.useCode(email, c.str("verifyType"), c.str("verifyCode"))
        var code: String
        // Draws again until no user holds the code.
        do code = randomText(8) while (c.state.users.values.any { it.userCode == code })
        val user = User(c.state.id(), email, c.str("userName").ifBlank { email.substringBefore('@') }, code)
        user.setPassword(c.str("userPassword"))
        // Verified only when a code was given and useCode accepted it.
        user.verified = c.str("verifyCode").isNotEmpty()
        c.state.users[email.lowercase()] = user
        c.openSession(user)
    }
    // Only the "register" type may target an email with no account. Other types require an
    // existing user (1002).
    act("api/user/reSendEmail") { c ->
        if (c.str("verifyType") != "register") c.existingUser()
        if (c.email().isEmpty()) throw ApiError(1004, "Please enter a valid email address")
        c.state.sendCode(c.str("userEmail"), c.str("verifyType"))
    }
    // The code is always consumed first. Then "register" marks the user verified. "password" opens
    // a 10-minute reset window read by unSignUpdate. "offline" flags the session named by the
    // Authorization header, but only when that session belongs to the same user. Other types just
    // use up the code.
    act("api/user/verifyEmail") { c ->
        val type = c.str("verifyType")
        c.state.useCode(c.str("userEmail"), type, c.str("verifyCode"))
        val user = c.state.user(c.str("userEmail"))
        when (type) {
            "register" -> user?.apply { verified = true; modifiedTime = now() }
            "password" -> if (user != null) c.state.passwordResets[c.email()] = now() + 10 * 60_000
            "offline" -> c.state.sessions[c.header("Authorization")]?.takeIf { it.user == user }?.offlineVerified = true
        }
    }
    act("api/user/check") { c -> c.existingUser() }
    // Needs an open reset window from verifyEmail "password". The window is removed after use and
    // every device of the user is signed out, so old tokens stop working.
    act("api/user/unSignUpdate") { c ->
        val until = c.state.passwordResets[c.email()]
        if (until == null || until < now()) throw ApiError(1023, "Please verify your email first")
        if (c.str("userPassword").isEmpty()) throw ApiError(1006, "Please enter a password")
        val user = c.existingUser()
        user.setPassword(c.str("userPassword")); user.modifiedTime = now()
        c.state.passwordResets.remove(c.email())
        c.state.devices.filter { it.user == user }.forEach { c.state.removeSession(it) }
    }
    api("api/user/detail") { c -> c.state.settle(c.user); c.user.bean(c.state) }
    act("api/user/update") { c ->
        val name = c.str("userName")
        // Length counts UTF-16 units, so 1 to 20 of them pass.
        if (name.isEmpty() || name.length > 20) throw ApiError(1007, "Please enter a nickname of 1 to 20 characters")
        c.user.apply { this.name = name; modifiedTime = now() }
    }
    api("api/user/coupon/list") { c ->
        val used = c.int("couponType", 0) == 1
        val mine = c.state.coupons.filter { it.owner == c.user && it.isUsed == used }.sortedByDescending { it.createTime }
        if (!used) mine.forEach { it.seen = true }
        c.page(mine).map { it.bean() }
    }
    act("api/user/coupon/use") { c ->
        val coupon = c.state.coupons.firstOrNull { it.owner == c.user && it.code == c.str("couponCode") }
            ?: throw ApiError(1031, "This coupon does not exist")
        if (coupon.isUsed) throw ApiError(1032, "This coupon has already been used")
        coupon.isUsed = true; coupon.updateTime = now()
        c.user.extend(coupon.days)
    }
    api("api/user/invitation") { c ->
        val user = c.user
        val code = c.str("invitationCode")
        // An invitation code matches another user's userCode or email, ignoring case. An empty
        // code matches nobody (1041). The invitedBy check lets each user raise one inviter's count
        // only once.
        val inviter = c.state.users.values.firstOrNull { code.isNotEmpty() && (it.userCode.equals(code, true) || it.email.equals(code, true)) }
            ?: throw ApiError(1041, "This invitation code does not exist")
        if (inviter == user) throw ApiError(1042, "You cannot use your own invitation code")
        if (user.invitedBy != null) throw ApiError(1043, "You have already used an invitation code")
        user.invitedBy = inviter
        inviter.invitationNumber++
        Msg("Invitation code accepted")
    }
    act("api/user/friendReward") { c ->
        val user = c.user
        // Needs two or more accepted invitations and pays once. The reward is a 7-day coupon that
        // must still be used through coupon/use.
        if (user.invitationNumber < 2) throw ApiError(1044, "Invite at least two friends to get the reward")
        if (user.isReceiveReward) throw ApiError(1045, "You have already received this reward")
        c.state.addCoupon(user, "reward", 7, "7-day reward", "Thanks for inviting your friends")
        user.isReceiveReward = true
    }
    api("api/device/list") { c ->
        c.state.settle(c.user)
        linkedMapOf("devices" to c.state.devices.filter { it.user == c.user }.map { it.bean() },
            "order" to c.state.history(c.user))
    }
    act("api/device/verifyCode") { c -> c.state.sendCode(c.user.email, "offline") }
    // Flags the caller's own session after the offline code sent by api/device/verifyCode.
    act("api/offline/verifyEmail") { c ->
        c.state.useCode(c.user.email, "offline", c.str("verifyCode"))
        c.session().offlineVerified = true
    }
    // The flag is not cleared here, so one verification allows several devices to be taken
    // offline, the caller's own included. Only the caller's devices are matched by sessionId (1052
    // otherwise).
    act("api/device/offline") { c ->
        val me = c.session()
        if (!me.offlineVerified) throw ApiError(1051, "Please verify your email first")
        val device = c.state.devices.firstOrNull { it.user == me.user && it.sessionId == c.str("equipmentToken") }
            ?: throw ApiError(1052, "This device is not signed in")
        c.state.removeSession(device)
    }
    act("api/client/init") { c -> c.session().lastSeen = now() }
    page("vip/show/") {
        // Writes "day" for exactly 1 paid day and "days" otherwise.
        htmlPage("VIP levels", "<h2>VIP levels</h2>" + levels.joinToString("") {
            "<div class=\"plan\"><b>LV${it.level}</b> &middot; from ${it.fromDays} paid day${if (it.fromDays == 1) "" else "s"}<br>${html(it.benefit)}</div>"
        })
    }
}
