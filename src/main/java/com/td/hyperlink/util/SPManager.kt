/*
 * Persists app settings and session data as key-value entries through SharedPrefsUtil, always
 * using the application-wide App.context so callers need no Context of their own. Primitive values
 * go straight in under a Constants key, while objects and lists are turned into JSON strings with
 * GsonUtil on write and parsed back on read. Each getter passes a default for a missing key, and
 * most JSON getters treat an empty stored string as absent, returning a fresh empty or preset
 * object instead of parsing. Nothing is held in fields here, so every call goes to storage.
 */
package com.td.hyperlink.util

import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.model.HostBean
import com.td.hyperlink.model.NodeInfoBean
import com.td.hyperlink.model.UserInfoBean

object SPManager {
    fun setAccount(account: String) = SharedPrefsUtil.putValue(App.context, Constants.account, account)
    /**
     * The empty-string default is stringified, so an account that was never set reads back as an
     * empty string.
     */
    fun getAccount(): String = SharedPrefsUtil.getValue(App.context, Constants.account, "").toString()
    fun setPassword(password: String) = SharedPrefsUtil.putValue(App.context, Constants.password, password)
    fun getPassword(): String = SharedPrefsUtil.getValue(App.context, Constants.password, "").toString()

    fun setRegisterStatus(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.REGISTER, value)
    fun getRegisterStatus(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.REGISTER, false)

    fun setLoginStatus(isLogin: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.IS_LOGIN, isLogin)
    fun getLoginStatus(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.IS_LOGIN, false)

    fun setJWT(jwt: String) = SharedPrefsUtil.putValue(App.context, Constants.JWT, jwt)
    fun getJWT(): String = SharedPrefsUtil.getValue(App.context, Constants.JWT, "").toString()

    fun setVpnMode(mode: Int) = SharedPrefsUtil.putValue(App.context, Constants.VPN_MODE, mode)
    /**
     * A VPN mode that was never set reads as 1, so callers see mode 1 until setVpnMode stores
     * another value.
     */
    fun getVpnMode(): Int = SharedPrefsUtil.getValue(App.context, Constants.VPN_MODE, 1)

    /**
     * This pair is stored under the AREA_MODE key, so anything else using that key shares this
     * value; an unset mode reads as 1.
     */
    fun setNodeMode(type: Int) = SharedPrefsUtil.putValue(App.context, Constants.AREA_MODE, type)
    fun getNodeMode(): Int = SharedPrefsUtil.getValue(App.context, Constants.AREA_MODE, 1)

    fun setUserInfo(userInfoBean: UserInfoBean) {
        val userInfo = GsonUtil.objectToJson(userInfoBean)
        SharedPrefsUtil.putValue(App.context, Constants.USER, userInfo)
    }

    /**
     * An empty string, which is also what comes back when setUserInfo was never called, yields a
     * new UserInfoBean instead of being handed to the parser.
     */
    fun getUserInfo(): UserInfoBean {
        val userInfoBean = SharedPrefsUtil.getValue(App.context, Constants.USER, "").toString()
        val beanInfo = if (userInfoBean.isNotEmpty()) {
            GsonUtil.praseJsonToModel(userInfoBean, UserInfoBean::class.java)
        } else {
            UserInfoBean()
        }
        return beanInfo
    }

    fun setAreaInfo(areaBean: AreaBean) {
        val area = GsonUtil.objectToJson(areaBean)
        SharedPrefsUtil.putValue(App.context, Constants.AREA, area)
    }

    /**
     * Before any setAreaInfo call, this falls back to a hard-coded Los Angeles entry rather than
     * an empty bean, so callers always receive a populated area.
     */
    fun getAreaInfo(): AreaBean {
        val areaInfo = SharedPrefsUtil.getValue(App.context, Constants.AREA, "").toString()
        return if (areaInfo.isNotEmpty()) {
            GsonUtil.praseJsonToModel(areaInfo, AreaBean::class.java)
        } else {
            AreaBean("static/images/icon_US-LA.png", "美國-洛杉磯", "US-Los Angeles", "US-LA", 0, "", "static/images/area/ios/US-LA.png", "static/images/area/ios/US-LA-center.png", "static/images/icon_US-LA_select.png")
        }
    }

    /**
     * This takes a list that is already serialized as a JSON string, unlike setHostList, which
     * serializes its own list; getCacheAreaList needs that string to be a JSON array of AreaBean.
     */
    fun setCacheAreaList(str: String) = SharedPrefsUtil.putValue(App.context, Constants.AREA_LIST, str)
    fun getCacheAreaList(): ArrayList<AreaBean> {
        val areaInfo = SharedPrefsUtil.getValue(App.context, Constants.AREA_LIST, "").toString()
        return if (areaInfo.isNotEmpty()) {
            GsonUtil.praseJsonToList(areaInfo, AreaBean::class.java)
        } else ArrayList()

    }

    fun getGuideStatus(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.GUIDE, false)
    fun setGuideStatus(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.GUIDE, value)

    fun getGuidePay(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.GUIDE_PLAY, false)
    fun setGuidePay(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.GUIDE_PLAY, value)

    fun setCode(code: Int) = SharedPrefsUtil.putValue(App.context, Constants.CODE, code)
    fun getCode(): Int = SharedPrefsUtil.getValue(App.context, Constants.CODE, 0)


    /**
     * This is kept under VERSION_CODE, separate from the CODE key used by setCode; both read 0
     * when unset.
     */
    fun setCurrentCode(code: Int) = SharedPrefsUtil.putValue(App.context, Constants.VERSION_CODE, code)
    fun getCurrentCode(): Int = SharedPrefsUtil.getValue(App.context, Constants.VERSION_CODE, 0)

    fun setOrderNo(orderNo: String) = SharedPrefsUtil.putValue(App.context, Constants.ORDER, orderNo)
    fun getOrderNo(): String = SharedPrefsUtil.getValue(App.context, Constants.ORDER, "").toString()

    fun setAdFilter(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.AD, value)
    fun getAdFilter(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.AD, false)

    /**
     * Stores a single HostBean as JSON; getCacheHost returns a default-constructed HostBean while
     * nothing is stored.
     */
    fun setCacheHost(host: HostBean) = SharedPrefsUtil.putValue(App.context, Constants.HOST_CACHE, GsonUtil.objectToJson(host))
    fun getCacheHost(): HostBean {
        val s = SharedPrefsUtil.getValue(App.context, Constants.HOST_CACHE, "").toString()
        return when {
            s.isEmpty() -> HostBean()
            else -> GsonUtil.praseJsonToModel(s, HostBean::class.java)
        }
    }

    fun setHistorySearch(history: String) = SharedPrefsUtil.putValue(App.context, Constants.SEARCH, history)
    /**
     * Comparing with "" is the same as the isEmpty checks elsewhere; setHistorySearch must have
     * stored a JSON array of strings for the parse to produce this list.
     */
    fun getHistorySearch(): ArrayList<String> {
        val search = SharedPrefsUtil.getValue(App.context, Constants.SEARCH, "").toString()
        return when {
            search == "" -> ArrayList()
            else -> GsonUtil.praseJsonToList(search, String::class.java)
        }

    }

    /**
     * The whole list is written as one JSON array, so each call replaces the previous list rather
     * than appending to it.
     */
    fun setHostList(list: ArrayList<HostBean>) = SharedPrefsUtil.putValue(App.context, Constants.HOST, GsonUtil.objectToJson(list))
    fun getHostList(): ArrayList<HostBean> {
        val list = SharedPrefsUtil.getValue(App.context, Constants.HOST, "").toString()
        return when {
            list == "" -> ArrayList()
            else -> GsonUtil.praseJsonToList(list, HostBean::class.java)
        }

    }

    fun setNodeInfo(nodeInfoBean: NodeInfoBean) {
        val node = GsonUtil.objectToJson(nodeInfoBean)
        SharedPrefsUtil.putValue(App.context, Constants.NODE, node)
    }

    fun getNodeInfo(): NodeInfoBean {
        val nodeInfo = SharedPrefsUtil.getValue(App.context, Constants.NODE, "").toString()
        return GsonUtil.praseJsonToModel(nodeInfo, NodeInfoBean::class.java)

    }

    /**
     * These flags, like the earlier boolean ones, default to false, so each reads as off until its
     * setter is called.
     */
    fun setPowerNotice(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.BATTERY, value)
    fun getPowerNotice(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.BATTERY, false)

    fun setCancelOff(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.CANCEL_OFF, value)
    fun getCancelOff(): Boolean = SharedPrefsUtil.getValue(App.context, Constants.CANCEL_OFF, false)

    fun setVerifyState(value: Boolean) = SharedPrefsUtil.putValue(App.context, Constants.IS_VERIFY, value)
    fun getVerifyState(): Boolean =SharedPrefsUtil.getValue(App.context, Constants.IS_VERIFY, false)

    // Property forms of the get/set pairs above, for callers that read and assign them as
    // properties; each reads and writes storage through its pair.
    var account: String @JvmName("account") get() = getAccount(); @JvmName("account") set(v) = setAccount(v)
    var password: String @JvmName("password") get() = getPassword(); @JvmName("password") set(v) = setPassword(v)
    var registerStatus: Boolean @JvmName("registerStatus") get() = getRegisterStatus(); @JvmName("registerStatus") set(v) = setRegisterStatus(v)
    var loginStatus: Boolean @JvmName("loginStatus") get() = getLoginStatus(); @JvmName("loginStatus") set(v) = setLoginStatus(v)
    var JWT: String @JvmName("jwt") get() = getJWT(); @JvmName("jwt") set(v) = setJWT(v)
    var nodeMode: Int @JvmName("nodeMode") get() = getNodeMode(); @JvmName("nodeMode") set(v) = setNodeMode(v)
    var userInfo: UserInfoBean @JvmName("userInfo") get() = getUserInfo(); @JvmName("userInfo") set(v) = setUserInfo(v)
    var areaInfo: AreaBean @JvmName("areaInfo") get() = getAreaInfo(); @JvmName("areaInfo") set(v) = setAreaInfo(v)
    var guideStatus: Boolean @JvmName("guideStatus") get() = getGuideStatus(); @JvmName("guideStatus") set(v) = setGuideStatus(v)
    var code: Int @JvmName("code") get() = getCode(); @JvmName("code") set(v) = setCode(v)
    var currentCode: Int @JvmName("currentCode") get() = getCurrentCode(); @JvmName("currentCode") set(v) = setCurrentCode(v)
    var orderNo: String @JvmName("orderNo") get() = getOrderNo(); @JvmName("orderNo") set(v) = setOrderNo(v)
    var cacheHost: HostBean @JvmName("cacheHost") get() = getCacheHost(); @JvmName("cacheHost") set(v) = setCacheHost(v)
    var hostList: ArrayList<HostBean> @JvmName("hostList") get() = getHostList(); @JvmName("hostList") set(v) = setHostList(v)
    var cancelOff: Boolean @JvmName("cancelOff") get() = getCancelOff(); @JvmName("cancelOff") set(v) = setCancelOff(v)
}
