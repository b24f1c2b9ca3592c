/*
 * Shows the splash GIF and asks for phone-state and storage permissions on every resume, then
 * starts a countdown whose end routes the user by stored flags in SPManager. A full grant also
 * copies the bundled config assets to local storage. The host routines share the stored host list,
 * the cached host, the index field and the global Constants.baseUrl, which they rewrite as they
 * fall back from one host to the next. All network and file work runs in GlobalScope coroutines,
 * so it is not cancelled when the activity finishes.
 */
package com.td.hyperlink.ui.welcome

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.common.log.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityWelcomeBinding
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.HostBean
import com.td.hyperlink.ui.guide.GuideActivity
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.register.RegisterActivity
import com.td.hyperlink.util.AssetsUtil
import com.td.hyperlink.util.GlideUtil
import com.td.hyperlink.util.RxBus
import com.td.hyperlink.util.SPManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description app第一个显示的界面
 */
@DelicateCoroutinesApi
class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {
    /**
     * Position in the stored host list that regainHost tries next; getHostName sets it to 0 or 1
     * and regainHost raises it on failure, never past size-1.
     */
    var index = 0//请求遍历域名的数字
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,//读取手机状态
        Manifest.permission.READ_EXTERNAL_STORAGE,//读取外部存储
        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写外部存储权限
    )

    /**
     * Runs from onResume, so the dialog can appear again after each return to the foreground; if
     * only some permissions are granted, onGranted neither starts the countdown nor copies files.
     */
    private fun checkRequestPermission() {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    LogUtils.i("-----------", "权限禁用")
                    // Denial still starts the countdown so the splash always moves on, but the
                    // config files are not copied.
                    viewBinding!!.jump.start()
                }
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    LogUtils.i("-----------", "权限通过")
                    if (all) {
                        viewBinding!!.jump.start()
                        // The asset copy runs only when every requested permission, including
                        // storage writing, is granted.
                        writeVpnFile()
                    }
                }
            })
    }

    /**
     * Flags are checked in this order: guide not yet seen, then neither registered nor logged in,
     * then not logged in, else main. Example: guide seen, registered, logged out opens
     * LoginActivity.
     */
    override fun initListener() {
        viewBinding!!.jump.setCountdownProgressListener(
            1
        ) { what, progress ->
            //倒计时进度为0时跳转
            if (progress == 0) {
                if (!SPManager.guideStatus) {
                    GuideActivity.start(this@WelcomeActivity)
                }else if(!SPManager.registerStatus && !SPManager.loginStatus){//未注册且未登录
                    val bundle = Bundle()
                    bundle.putInt(Constants.REGISTER,1)//跳转到注册页面
                    RegisterActivity.start(this, bundle)
                }else if (!SPManager.loginStatus) {
                    var bundle = Bundle()
                    bundle.putInt(Constants.LOGIN_TYPE, 0)//登陆界面第一个显示登陆布局
                    LoginActivity.start(this, bundle)
                } else {
                    MainActivity.start(this@WelcomeActivity)
                }
            }
        }
    }

    /**
     * Recursive fallback: for a list of three hosts, a failure at index 1 tries index 2, and a
     * failure there stops because index equals size-1. Each retry launches a new coroutine.
     */
    private fun regainHost(){
        LogUtils.i("-----host------","准备重新选取域名:$index")
        val hostList = SPManager.getHostList()
        if (hostList.size>0) {
            // baseUrl is switched to the chosen host before the host-list request is made.
            Constants.baseUrl = hostList[index].host
            LogUtils.i("----host----","域名："+Constants.baseUrl)
            GlobalScope.launch {
                try {
                    val response = ApiHelper.getApiService().getRequestHost()!!
                    LogUtils.i("-----host-----", "请求返回结果为：$response")
                    if (response.code == Constants.HTTP_SUCCESS) {
                        response.data?.let {
                            SPManager.setHostList(it)
                        }
                        // The cached host is taken from the list read before the request, not from
                        // the newly stored one.
                        SPManager.setCacheHost(hostList[index])
                        // Posting "refresh_main" lets subscribers on the bus react once a working
                        // host has been found.
                        RxBus.getInstance().post("refresh_main", "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val result = runCatching {
                        "https://www.apple.com"
                    }
                    if (result.isSuccess) {
                        LogUtils.i("------host-------", "请求苹果官网成功:$index")
                        if (index<hostList.size-1){
                            index++
                            regainHost()
                        }
                    } else {
                        LogUtils.i("-------host-----", "请求苹果官网失败")
                    }
                }
            }
        }
    }

    /**
     * Points baseUrl at the first stored host and, if it answers, stores the returned list and
     * caches that host; if it throws, baseUrl falls back to the cached host or, when that is
     * empty, to the built-in default.
     */
    private fun testFirstHost(){
        var hostList = SPManager.getHostList()
        Constants.baseUrl = hostList[0].host
        GlobalScope.launch {
            try {
                val response = ApiHelper.getApiService().getRequestHost()!!
                LogUtils.i("--------------","验证第一位置结果："+response)
                if (response.code == Constants.HTTP_SUCCESS) {
                    response.data?.let {
                        SPManager.setHostList(it)
                    }
                    SPManager.setCacheHost(hostList[0])
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.i("--------------","验证第一位置异常")
                if (SPManager.getCacheHost().host.length>0){
                    LogUtils.i("--------------","使用缓存")
                    Constants.baseUrl = SPManager.getCacheHost().host
                }else{
                    LogUtils.i("--------------","使用默认")
                    Constants.baseUrl = "https://api.service.example/"
                }
            }
        }
    }

    override fun initData() {
        GlideUtil.setGifImage(this, R.mipmap.welcome_logo_2,viewBinding!!.imgWelcome)

        //界面被带到前台时直接关闭
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT!=0){
            // An existing instance brought to the front closes at once, so the splash and routing
            // are not shown again.
            finish()
            return
        }
        if (SPManager.getCacheHost().host.length>0){
            // A non-empty cached host replaces the default baseUrl before any request is sent.
            Constants.baseUrl = SPManager.getCacheHost().host
        }
        // The host list is refreshed from the server on every start.
        getHostName()
    }


    override fun isBindLifeCycle(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Permissions are requested here rather than once in initData, so the countdown can start
        // again after onStop stopped it.
        checkRequestPermission()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the countdown while hidden keeps it from navigating from a screen the user
        // cannot see.
        viewBinding!!.jump.stop()
    }

    /**
     * Fetches the host list, sorts it by order when it has more than one entry, and stores it; if
     * the current baseUrl is not the first host, testFirstHost checks that host.
     */
    private fun getHostName(){
        GlobalScope.launch {
            try {
                val response = ApiHelper.getApiService().getRequestHost()!!
                if (response.code == Constants.HTTP_SUCCESS) {
                    response.data!!.let {
                        val arrayList = it as MutableList<HostBean>
                        if (arrayList.size > 1) {
                            arrayList.sortBy { it.order }
                        }
                    }
                    var list : ArrayList<HostBean>? = null
                    // Uses plain let, so a null data value reaches the block and nothing is
                    // stored.
                    response.data.let {
                        list = it
                        list?.let { SPManager.setHostList(it) }
                    }
                    if (Constants.baseUrl!=SPManager.getHostList()!![0].host){
                        testFirstHost()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                val result = runCatching {
                    "https://www.apple.com"
                }
                if (result.isSuccess) {
                    LogUtils.i("------host-------","请求苹果官网成功")
                    var hostList = SPManager.getHostList()
                    if (hostList.size>0) {
                        if (hostList.get(0).host== Constants.baseUrl&&hostList.size>1){
                            // Example: for the list [a, b] with baseUrl equal to a, the search
                            // starts at b and skips the host that just failed.
                            index = 1
                            regainHost()
                        }else{
                            index = 0
                            regainHost()
                        }
                    }
                }else{
                    LogUtils.i("-------host-----","请求苹果官网失败")
                }
            }
        }
    }

    private fun writeVpnFile(){
        GlobalScope.launch {
            // Lists every file name under assets/config; the copy runs in a GlobalScope coroutine,
            // which uses the default background dispatcher, so the UI thread is not blocked.
            val list = assets.list("config")
            //遍历数组
            for (item in list!!) {//config目录下所有的文件名
                LogUtils.i("------------", "assets 文件下的所有文件：$item")
                //拷贝到本地
                val copyAssetToLocal = AssetsUtil.copyAssetToLocal(applicationContext, item)
                //打印本地存储路径
                LogUtils.i("---------", "存在本地的路径为：$copyAssetToLocal")
            }
        }
    }
}
