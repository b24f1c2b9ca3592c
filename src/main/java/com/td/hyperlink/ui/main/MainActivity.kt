/*
 * Main screen of the VPN client, which starts and stops the tunnel and shows its state, the
 * selected area, the account's expiry banner and the traffic speed. A connect tap checks the
 * network and account expiry, asks for the VPN permission, then takes a node from nodeList or
 * requests a node list from the presenter. The list reply arrives in setNodeInfoList, is sorted,
 * and connect hands the first node to XRayServiceManager. The outcome comes back as a local
 * broadcast: type 2 leads to testSuccess, and type 1 leads to refreshNodeConnect (next node) while
 * an attempt is pending, otherwise to setDisConnectUI. The flags isConnect,
 * isStartConnect, isTestSuccess and the global Constants.CONNECTING, together with nodeList, index
 * and connectHost, are shared by every step, so they must be set and cleared in the same places
 * when flows change.
 */
package com.td.hyperlink.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.ActivityCode
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.database.AppDatabase
import com.td.hyperlink.database.DatabaseManager
import com.td.hyperlink.databinding.ActivityMainBinding
import com.td.hyperlink.databinding.IncludeMainBottomBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.dialog.GooglePlayDialog
import com.td.hyperlink.dialog.MainPayDialog
import com.td.hyperlink.dialog.NoticeDialog
import com.td.hyperlink.dialog.PowerDialog
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.model.NodeInfoBean
import com.td.hyperlink.model.NoticeBean
import com.td.hyperlink.model.UnReadMessage
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.active.ActiveCenterActivity
import com.td.hyperlink.ui.area.SelectAreaActivity
import com.td.hyperlink.ui.helpcenter.HelpCenterActivity
import com.td.hyperlink.ui.subscribe.SubscribeActivity
import com.td.hyperlink.util.CheckVersionUtil
import com.td.hyperlink.util.GlideUtil
import com.td.hyperlink.util.LoadSpeedUtil
import com.td.hyperlink.util.LogReportUtil
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.PowerManagerCompat
import com.td.hyperlink.util.RxBus
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n,RtlHardcoded")
@DelicateCoroutinesApi
class MainActivity : MvpBaseActivity<ActivityMainBinding
        ,MainContract.View,MainPresenter>(),MainContract.View,RxHelper {

    // Area code sent with node requests. initData and the "area" event set it from SPManager, or to
    // empty in node mode 1.
    var area = "US-LA"
    // Position in nodeList of the node in use. The shown code always resets it to 0 before
    // connect, and testSuccess and onResume read nodeList[index] to show the IP.
    var index = 0
    private var userInfo: UserInfoBean? = null
    private var mainPayDialog: MainPayDialog? = null
    lateinit var locale: Locale
    var startTime = 0L
    var endTime = 0L
    lateinit var language:String
    private var includeMainBottomBinding: IncludeMainBottomBinding? = null
    // Nodes from the latest list reply, sorted ascending by nodeHealth. startConnectNode reuses
    // them instead of fetching again.
    var nodeList = ArrayList<NodeInfoBean>()
    var title = ArrayList<String>()
    private var speedDisposable: Disposable? = null
    // One day in milliseconds (86,400,000); hour is 3,600,000. Both are Int but are only combined
    // with Long values, so the arithmetic is done in Long.
    private val day = 24 * 60 * 60 * 1000
    private val hour = 60 * 60 * 1000
    private var isShowNotice = false
    // Set when the update dialog is shown, so the next onResume skips one unread-message request
    // and clears the flag.
    private var isUpdater = false
    // True from a connect or refresh request until success or failure. sortNodeList connects to
    // the fetched list only while it is true.
    var isStartConnect = false
    // True only after testSuccess or a restored onResume. connectionNet uses it to choose between
    // disconnecting and connecting.
    var isConnect = false
    // Comma-joined addresses of the nodes tried since the last success or new connect tap, sent
    // with every node-list request. After two connect calls it holds "A,B".
    var connectHost = ""
    private var startMills = 0L
    // Makes testSuccess act once per attempt. connect resets it to false, and onResume restores
    // the connected UI only when it is true.
    private var isTestSuccess = false
    private var failNum = 0
    val db: AppDatabase = DatabaseManager.db
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // Order matters: the bindings and the dialog must exist before listeners or callbacks touch
    // them, and the RxBus handlers and the broadcast receiver are registered before the first data
    // requests go out. The activity image is chosen by device language, with a bundled image as
    // placeholder.
    override fun initData() {
        includeMainBottomBinding = IncludeMainBottomBinding.bind(viewBinding!!.root)
        mainPayDialog = MainPayDialog(this@MainActivity)
        userInfo = SPManager.getUserInfo()
        area = if(SPManager.getNodeMode() == 1) "" else SPManager.getAreaInfo().areaCode
        initRxBusEvent()
        // This local value shadows the language field. Only setAreaText writes the field.
        val language = Locale.getDefault().language.lowercase()
        if(language.contains("zh")){
            val url = Constants.baseUrl + "static/picture/activity_zh.png"
            GlideUtil.loadImage(this@MainActivity, url,
                R.mipmap.icon_activity_center_zh, viewBinding!!.imgVip)
        }else{
            val url = Constants.baseUrl + "static/picture/activity_en.png"
            GlideUtil.loadImage(this@MainActivity, url,
                R.mipmap.icon_activity_center_en, viewBinding!!.imgVip)
        }
        GlideUtil.setGifImage(this,R.mipmap.icon_connectting_gif, includeMainBottomBinding!!.imgConnectLoading)
        initBroadCast()
        setAreaInfo()
        getHomeData()
        startTimerTask()

    }

    // Receives tunnel status on the action "com.td.hyperlink". An extra "type" of 1 means the
    // tunnel dropped (during an attempt: that node failed) and 2 means it connected. A missing
    // extra reads as 0 and, like any other value, is ignored. A null intent throws at the !!.
    private val broadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action == "com.td.hyperlink") {
                val connectChangeStatus = intent.getIntExtra("type", 0)
                when(connectChangeStatus) {
                    1 -> {
                        LogUtils.i("------------", "接收到中断广播")
                        if (isStartConnect) refreshNodeConnect() else setDisConnectUI()
                    }
                    2 -> {
                        LogUtils.i("--------------", "收到广播，連接成功")
                        testSuccess()
                    }
                }
            }
        }
    }
    private fun initBroadCast() {
        val filter = IntentFilter()
        filter.addAction("com.td.hyperlink")
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, so only broadcasts
        // from inside the app arrive.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    // Three bus keys drive the screen. "refresh_main" reloads node, user and message data. "main"
    // re-reads the cached user and redraws the badges on the UI thread. "area" clears the node
    // list and asks for nodes of the newly chosen area.
    private fun initRxBusEvent() {
        RxBus.getInstance().register("refresh_main", { _: Any? ->
            LogUtils.i("refresh_main", "接收到首页收据通知")
            refreshMainData()
        }, MainActivity::class.java)
        RxBus.getInstance().register("main", { _: Any? ->
            LogUtils.i("main", "接收到更新导航数据通知")
            runOnUiThread {
                userInfo = SPManager.getUserInfo()
                setVipNoticeInfo()
            }
        }, MainActivity::class.java)
        RxBus.getInstance().register("area", { _: Any? ->
            LogUtils.i("area", "更新区域")
            nodeList.clear()
            // Mode 1 (intelligent) sends no area, so the server picks the nodes. Other modes send
            // the stored area code.
            area = if(SPManager.getNodeMode() == 1) "" else SPManager.getAreaInfo().areaCode
            val nodeType = getNodeType(SPManager.getNodeMode())
            // An empty host list is sent because the previous area's tried nodes do not apply to
            // the new area.
            getPresenter()!!.getConnectInfo(area, "", nodeType)
            // setAreaInfo changes views, so it is posted to the main dispatcher after 500 ms.
            GlobalScope.launch { delayedSetAreaInfo() }
        }, MainActivity::class.java)
    }

    override fun initListener() {
        doubleClickView(viewBinding!!.imgVip).subscribe {
            ActiveCenterActivity.start(this)
        }
        doubleClickView(includeMainBottomBinding!!.tvRefresh).subscribe {
            refreshNode()
        }
        doubleClickView(viewBinding!!.btnRenew).subscribe {
            LogUtils.i("-------", "准备跳转支付页")
            PayUtil.toPayment(this@MainActivity)
        }
        // An opened drawer consumes its touches. Only the user icon below opens the drawer.
        viewBinding!!.drawerLayout.addDrawerListener(DrawerOpenedListener())
        doubleClickView(viewBinding!!.imgUser).subscribe {
            viewBinding!!.drawerLayout.openDrawer(Gravity.START)
        }
        doubleClickView(viewBinding!!.imgCustomer).subscribe {
            HelpCenterActivity.start(this)
        }
        // Changing area while the tunnel runs first asks to disconnect. Otherwise the area picker
        // opens directly.
        doubleClickView(includeMainBottomBinding!!.layoutArea).subscribe {
            if(XRayServiceManager.isRunning()){
               showDisConnectDialog()
            }else{
                jumpToArea()
            }
        }
        // Without network only a toast appears. An account whose endTime has passed gets the
        // payment dialog instead of connecting. When no user info is cached, the connection starts
        // without an expiry check.
        doubleClickView(includeMainBottomBinding!!.btnConnection).subscribe {
            if(!NetUtil.isNetworkConnected(this)){
                showToast(getString(R.string.net_connect_error))
                return@subscribe
            }
            if(userInfo != null){
                if(userInfo!!.endTime < System.currentTimeMillis()){
                    mainPayDialog!!.show()
                }else{
                    connectionNet()
                }
            }else{
                connectionNet()
            }

        }
    }

    // In mode 1 no current area is passed, so the picker opens with nothing preselected.
    private fun jumpToArea() {
        val bundle = Bundle()
        val nodeMode = SPManager.getNodeMode()
        if(nodeMode != 1){
            bundle.putString(Constants.AREA_CODE, area)
            bundle.putParcelable(Constants.SELECT_AREA, SPManager.getAreaInfo())
        }
        SelectAreaActivity.start(
            this,
            bundle, ActivityCode.AREA_CODE
        )
    }

    // Confirming stops the running service before opening the area picker, so the new area never
    // applies to a live tunnel.
    private fun showDisConnectDialog() {
        val dialog = CommonDialog(this)
        dialog.setTitle(getString(R.string.dialog_net_close_title))
        dialog.setContent(getString(R.string.change_mode_info), false)
        dialog.setConfirmButton(getString(R.string.continue_btn))
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
            override fun onCompleteListener() {
                XRayServiceManager.stopService(true)
                jumpToArea()
            }
        })
        dialog.show()
    }

    // There are three states. When connected, the tunnel stops, or only the UI resets if the
    // service has already ended. While an attempt is in progress (Constants.CONNECTING), the tap
    // cancels it. When idle, the tap logs the event, clears the tried hosts and opens the VPN.
    private fun connectionNet() {
        LogUtils.i("点击按钮","准备开始连接,当前连接状态为："+isConnect)
        if(!isConnect) {
            if(Constants.CONNECTING){
                disConnect()
            }else{
                connectEvent()
                connectHost = ""
                LogUtils.i("点击按钮","开始连接")
                // In power-save mode the first tap shows the power dialog and returns. Its confirm
                // stores the notice flag and calls openVpn, so later taps go straight through.
                if(PowerManagerCompat.isPowerSaveMode(this)){
                    if(!SPManager.getPowerNotice()){
                        showPowerDialog()
                        return
                    }
                    openVpn()
                }else{
                    openVpn()
                }
            }
        }else{
            LogUtils.i("点击按钮","停止连接")
            if(XRayServiceManager.isRunning()){
                disConnect()
            }else{
                setDisConnectUI()
            }
        }
    }

    // Sends the same "connect" event to both analytics SDKs.
    private fun connectEvent() {
        val map = HashMap<String, Any>()
        map["info"] = "点击连接按钮"
        AppsFlyerLib.getInstance().logEvent(this@MainActivity, "connect", map)
        FlurryAgent.logEvent("connect")
    }

    // Stops subscriptions, including the speed poller, and the service, then tells the server the
    // node was left. The connect button image is not changed here.
    private fun disConnect() {
        clearComposite()
        isStartConnect = false
        connectHost = ""
        LogUtils.i("点击按钮","停止连接")
        XRayServiceManager.stopService(true)
        scope.launch {
            Constants.CONNECTING = false
        }
        // Not in scope: setDisConnectUI, run by the type 1 broadcast, clears it within the delay.
        GlobalScope.launch { disConnectNode() }
        includeMainBottomBinding!!.tvRefresh.visibility = View.INVISIBLE
    }

    // VpnService.prepare returns an intent only while the user has not yet granted VPN permission.
    // A null result means permission already exists, so onActivityResult is called directly with
    // RESULT_OK and both cases reach startConnect the same way.
    private fun openVpn() {
        try {
            val vpnIntent = VpnService.prepare(this)
            if(vpnIntent != null){
                startActivityForResult(vpnIntent, ActivityCode.VPN_REQUEST_CODE)
            }else{
                onActivityResult(ActivityCode.VPN_REQUEST_CODE, RESULT_OK, null)
            }
        }catch (e:Exception){
            e.printStackTrace()
            LogUtils.i("------打开vpn设置异常信息-----", "VPN设置异常信息为："+e.message)
        }
    }

    // The three requests are spaced 500 ms apart. They run in scope, which onDestroy cancels, so
    // pending calls stop with the activity.
    private fun getHomeData() {
        scope.launch {
            getPresenter()!!.getNoticeInfo()
            delay(500)
            getPresenter()!!.getConnectInfo(area, connectHost, getNodeType(SPManager.getNodeMode()))
            delay(500)
            getPresenter()!!.checkVersion()
        }
    }

    // Maps the stored node mode to the request's node type: 1 gives "all", 2 gives "video", and
    // any other mode, including 3, gives an empty string.
    private fun getNodeType(nodeMode: Int): String {
        return when(nodeMode){
            1-> {
                "all"
            }
            2 -> {
                "video"
            }
            else -> {
                ""
            }
        }
    }

    // Starts one node attempt. It marks the attempt as in progress, resets the success guard and
    // appends the node's address to connectHost ("" then "A", then "A,B"). A blank nodeCdnIp
    // leaves the previous CDN_IP in place. The node is stored in SPManager before startXRay, and
    // the result arrives later through the broadcast receiver.
    fun connect(data: NodeInfoBean) {
        startTime = System.currentTimeMillis()
        Constants.CONNECTING = true
        isTestSuccess = false
        failNum = 0
        connectHost += (if(connectHost.isEmpty()) data.nodeAddress else ","+data.nodeAddress)
        if(data.nodeCdnIp.isNotEmpty()){
            Constants.CDN_IP = data.nodeCdnIp
        }
        SPManager.setNodeInfo(data)
        XRayServiceManager.startXRay(this)
    }

    // Reached only after VPN permission is granted. It shows progress and sets both in-progress
    // flags before choosing a node.
    private fun startConnect() {
        if (!NetUtil.isNetworkConnected(this)) {
            showToast(getString(R.string.net_connect_error))
            return
        }
        progressDialog!!.show()
        isStartConnect = true
        Constants.CONNECTING = true
        startConnectNode()
    }

    // Mode 1 hides the country image and uses bundled images. Modes 2 and 3 differ only in their
    // icon and load the area's center and map images from getImgUrl(). Any other mode changes
    // nothing. Exceptions are reported instead of being thrown.
    @SuppressLint("RestrictedApi")
    fun setAreaInfo() {
        try {
            when(SPManager.getNodeMode()){
                1->{
                    viewBinding!!.imgCountry.visibility = View.GONE
                    includeMainBottomBinding!!.tvArea.text = getString(R.string.intel_mode_title)
                    GlideUtil.loadImage(this, R.mipmap.icon_intelligent_model, includeMainBottomBinding!!.img)
                    val mapUrl = R.mipmap.main_bg_recommend
                    GlideUtil.loadCountryImage(this, mapUrl, viewBinding!!.imgBackground)
                }
                2->{
                    viewBinding!!.imgCountry.visibility = View.VISIBLE
                    setAreaText(SPManager.getAreaInfo())
                    GlideUtil.loadImage(this, R.mipmap.icon_video_mode, includeMainBottomBinding!!.img)
                    val centerUrl = getImgUrl() + SPManager.getAreaInfo().areaCenterPng
                    GlideUtil.loadImage(this, centerUrl, viewBinding!!.imgCountry)
                    val mapUrl = getImgUrl() + SPManager.getAreaInfo().areaMapPng
                    GlideUtil.loadCountryImage(this, mapUrl, viewBinding!!.imgBackground)
                }
                3->{
                    viewBinding!!.imgCountry.visibility = View.VISIBLE
                    setAreaText(SPManager.getAreaInfo())
                    GlideUtil.loadImage(this, R.mipmap.icon_custom_mode, includeMainBottomBinding!!.img)
                    val centerUrl = getImgUrl() + SPManager.getAreaInfo().areaCenterPng
                    GlideUtil.loadImage(this, centerUrl, viewBinding!!.imgCountry)
                    val mapUrl = getImgUrl() + SPManager.getAreaInfo().areaMapPng
                    GlideUtil.loadCountryImage(this, mapUrl, viewBinding!!.imgBackground)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            LogReportUtil.catchError("area_error", "区域信息设置异常", e)
        }
    }

    // Returns every connection flag and the button to the idle state and stops the speed poller.
    private fun setDisConnectUI() {
        Constants.CONNECTING = false
        includeMainBottomBinding!!.imgConnect.setImageResource(R.mipmap.icon_connect_start)
        includeMainBottomBinding!!.tvConnect.text = "Start"
        includeMainBottomBinding!!.imgConnectLoading.visibility = View.INVISIBLE
        isConnect = false
        isStartConnect = false
        viewBinding!!.layoutSpeed.visibility = View.GONE
        clearComposite()
        includeMainBottomBinding!!.tvRefresh.visibility = View.INVISIBLE
    }

    // The red dot appears for unread coupons, for invitationNumber exactly 2 with the reward not
    // yet received, or when isCheck is "0". The expiry banner appears when less than three days
    // remain, including after expiry. userInfo must be non-null here.
    private fun setVipNoticeInfo() {
        if(userInfo!!.unReadCoupon > 0 ||
            (userInfo!!.invitationNumber == 2 &&
                    !userInfo!!.isReceiveReward)
            || userInfo!!.isCheck == "0"){
            viewBinding!!.listPoint.visibility = View.VISIBLE
        }else{
            viewBinding!!.listPoint.visibility = View.GONE
        }
        val expiredTime = userInfo!!.endTime - System.currentTimeMillis()
        // For example, 2 days 5 hours left is 190,800,000 ms, which is below 3*day (259,200,000),
        // so the banner shows the remaining time.
        if(expiredTime < 3*day){
            viewBinding!!.layoutVip.visibility = View.VISIBLE
            isShowNotice = false
            viewBinding!!.expiredInfo.text = if (expiredTime > 0){
                String.format(getString(R.string.remaining_vip_time_notice), getExpiredTimeInfo(expiredTime))
            } else {
                getString(R.string.vip_expired_notice)
            }
            // Users with isPay 0 see the subscribe label and others see renew.
            viewBinding!!.btnRenew.text = if(userInfo!!.isPay == 0) getString(R.string.subscribe) else getString(R.string.renewal)
        }else{
            viewBinding!!.layoutVip.visibility = View.GONE
            isShowNotice = true
        }
    }

    // Integer division truncates. 129,600,000 ms (1.5 days) is above day, so days = 1 and the
    // singular label is used. Exactly one day is not above day, so it falls to the hours branch
    // and shows 24 hours. Under an hour, hours is 0 and the "less than an hour" text is shown.
    // Exactly 1 hour uses the singular. The caller only passes positive values.
    private fun getExpiredTimeInfo(expiredTime: Long): String {
        return if(expiredTime > day){
            val days = expiredTime / day
            String.format(
                getString(R.string.remaining_time),
                if (days > 1) "$days ${getString(R.string.days)}" else "$days ${getString(R.string.day)}"
            )
        }else{
            val hours = expiredTime / hour
            if(hours > 1){
                String.format(getString(R.string.remaining_time), "$hours ${getString(R.string.hours)}")
            }else if(hours == 0L){
                getString(R.string.vip_time_less_hour)
            }else{
                String.format(getString(R.string.remaining_time), "$hours ${getString(R.string.hour)}")
            }
        }
    }

    // Uses the first locale of the app context configuration. Any language-country tag containing
    // "zh" shows the Chinese area name, and all others show the English one.
    private fun setAreaText(cacheAreaBean: AreaBean) {
        locale = App.context.resources.configuration.locales[0]
        language = String.format("%s-%s", locale.language,locale.country).lowercase(Locale.getDefault())
        if(language.contains("zh")){
            includeMainBottomBinding!!.tvArea.text = cacheAreaBean.areaNameZH
        }else{
            includeMainBottomBinding!!.tvArea.text = cacheAreaBean.areaNameEN
        }
    }

    // When nodes are already listed, as in a refresh, only a "no more node" toast appears and the
    // current connection state stays. With no nodes the attempt is fully reset to idle. The
    // refresh button is hidden either way.
    override fun getConnectInfoFailed() {
        runOnUiThread {
            progressDialog!!.hideDialog()
            if(!nodeList.isEmpty()){
                showToast(getString(R.string.no_more_node))
            }else{
                val nodeMode = SPManager.getNodeMode()
                if(nodeMode == 1){
                    showToast(getString(R.string.connect_info_busy_recommend))
                }else{
                    showToast(getString(R.string.connect_info_busy))
                }
                isConnect = false
                isStartConnect = false
                Constants.CONNECTING = false
                includeMainBottomBinding!!.imgConnect.setImageResource(R.mipmap.icon_connect_start)
                includeMainBottomBinding!!.tvConnect.text = "Start"
                includeMainBottomBinding!!.imgConnectLoading.visibility = View.INVISIBLE
                viewBinding!!.layoutSpeed.visibility = View.GONE
            }
            includeMainBottomBinding!!.tvRefresh.visibility = View.INVISIBLE
        }
    }

    // Resets the attempt like a failed node request, but leaves the refresh button as it is.
    override fun showConnectExpire(info: String) {
        runOnUiThread {
            showToast(info)
            progressDialog!!.hideDialog()
            isConnect = false
            isStartConnect = false
            Constants.CONNECTING = false
            includeMainBottomBinding!!.imgConnect.setImageResource(R.mipmap.icon_connect_start)
            includeMainBottomBinding!!.tvConnect.text = "Start"
            includeMainBottomBinding!!.imgConnectLoading.visibility = View.INVISIBLE
            viewBinding!!.layoutSpeed.visibility = View.GONE
        }
    }

    // Posts "user_fragment" so other listeners reload. While the guide-pay flag is unset, an
    // expired account opens the subscribe screen on every user-info reply.
    override fun refreshUI(userInfoBean: UserInfoBean) {
        LogUtils.i("--------", "获取到用户信息数据")
        RxBus.getInstance().post("user_fragment","")
        LogUtils.i("refreshUI", "当前用户信息：$userInfoBean")
        userInfo = userInfoBean
        setVipNoticeInfo()
        if(!SPManager.getGuidePay()){
            if(userInfo!!.endTime < System.currentTimeMillis()){
                SubscribeActivity.start(this)
            }
        }
    }

    // An empty list is handled as a failed node request.
    override fun setNodeInfoList(list: ArrayList<NodeInfoBean>) {
        if (list.size > 0) {
            nodeList.clear()
            startMills = System.currentTimeMillis()
            sortNodeList(list)
        }else{
            getConnectInfoFailed()
        }
    }

    // Sorts the caller's list in place, lowest nodeHealth first (ties: needWs 0 first), and keeps
    // it in nodeList. The connection only starts when a connect or refresh is pending. A running
    // service is stopped on the main thread first, without the type 1 broadcast that would count
    // as a node failure, and connect then runs in the same main-thread coroutine.
    private fun sortNodeList(nodeInfoList: ArrayList<NodeInfoBean>) {
        nodeList.clear()
        if(nodeInfoList.size > 1){
           nodeInfoList.sortWith(NodeWsComparator())
           nodeInfoList.sortBy { it.nodeHealth }
        }
        nodeList.addAll(nodeInfoList)
        LogUtils.i("-------", "排序的结果为：$nodeInfoList")
        if(isStartConnect){
            GlobalScope.launch(Dispatchers.Main) {
                if(XRayServiceManager.isRunning()){
                    withContext(Dispatchers.Main){
                        stopXRayService()
                    }
                }
                index = 0
                // nodeList is non-empty here because setNodeInfoList only calls this method with a
                // non-empty list.
                connect(nodeList[index])
            }
        }else{
            LogUtils.i("-----------", "当前为断开状态")
        }
    }

    override fun showFailed(reason: String) {
        runOnUiThread{
            showToast(reason)
        }

    }

    // An empty title means there is no notice. Confirming the dialog marks the notice as read on
    // the server.
    override fun setNotice(noticeBean: NoticeBean) {
        if(noticeBean.title.isNotEmpty()){
            val dialog = NoticeDialog(this)
            dialog.setTitle(noticeBean.title)
            dialog.setContent(noticeBean.message, true)
            dialog.setConfirmButton(resources.getString(R.string.notice_dialog_btn))
            dialog.setOnCompleteListener(object : NoticeDialog.OnCompleteListener {
                override fun onCompleteListener() {
                    getPresenter()!!.setReadNotice()
                }
            })
            dialog.show()
        }
    }

    // cancelOff stores whether the installed version code is higher than the server's. The update
    // dialog appears only when the server code is higher and it sends a versionName. Equal codes
    // give neither.
    override fun showVersion(versionInfo: CheckVersionBean) {
        SPManager.setCancelOff(CheckVersionUtil.getAppVersionCode(this) > versionInfo.versionCode)
        if(versionInfo.versionCode > CheckVersionUtil.getAppVersionCode(this)){
            if(versionInfo.versionName.isNotEmpty()){
                runOnUiThread {
                    isUpdater = true
                    GooglePlayDialog(this@MainActivity, versionInfo).show()
                }
            }
        }
    }

    // Runs once per attempt because of isTestSuccess, and only when nodeList has nodes. It
    // switches to the connected UI, starts the speed poller and clears connectHost so the next
    // request begins a fresh host list, and records the node with type "1". In mode 1 no area was
    // chosen, so the map and center images come from the connected node.
    override fun testSuccess() {
        runOnUiThread{
            try{
                if(!isTestSuccess && nodeList.size > 0){
                    isConnect = true
                    viewBinding!!.layoutSpeed.visibility = View.VISIBLE
                    if (nodeList[index].nodeIp.isNotEmpty()) {
                        viewBinding!!.tvIp.text = nodeList[index].nodeIp
                    }
                    showSpeed()
                    includeMainBottomBinding!!.imgConnect.setImageResource(R.mipmap.icon_connect_success)
                    includeMainBottomBinding!!.tvConnect.text = "Close"
                    includeMainBottomBinding!!.imgConnectLoading.visibility = View.INVISIBLE
                    includeMainBottomBinding!!.tvRefresh.visibility = View.VISIBLE
                    Constants.CONNECTING= false
                    isStartConnect = false
                    isTestSuccess = true
                    connectHost = ""
                    saveNodeInfo("1", nodeList[index])
                    if(SPManager.getNodeMode() == 1){
                        viewBinding!!.imgCountry.visibility = View.VISIBLE
                        val mapUrl = getImgUrl() + nodeList[index].areaMapPng
                        GlideUtil.loadCountryImage(this,mapUrl, viewBinding!!.imgBackground)
                        val areaUrl = getImgUrl() + nodeList[index].areaCenterPng
                        GlideUtil.loadImage(this, areaUrl, viewBinding!!.imgCountry)
                    }
                    progressDialog!!.hideDialog()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    // Both progress calls tolerate a null dialog.
    override fun showProgress() {
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    // Falls back to Constants.baseUrl when no host is cached.
    private fun getImgUrl(): String {
        val cacheHostBean = SPManager.getCacheHost()
        return cacheHostBean.host.ifEmpty { Constants.baseUrl }
    }

    private fun showPowerDialog() {
        val dialog = PowerDialog(this)
        dialog.setOnCompleteListener(object : PowerDialog.OnCompleteListener {
            override fun onCompleteListener() {
                SPManager.setPowerNotice(true)
                openVpn()
            }
        })
        dialog.show()
    }

    // Reopening the activity through a new intent closes the side drawer.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.i("--------------", "onNewIntent")
        viewBinding!!.drawerLayout.close()
    }

    // Checks any pending order, then refreshes user info after 1.5 s. When the service is still
    // running and the attempt succeeded, the connected UI and speed poller are restored, because
    // onPause stopped the poller.
    override fun onResume() {
        super.onResume()
        if(SPManager.getOrderNo().isNotEmpty()){
          PayUtil.checkPayOder()
        }
        scope.launch {
            delay(1500)
            getPresenter()!!.getUserInfo()
        }

        if (XRayServiceManager.isRunning() && isTestSuccess) {
            isConnect = true
            includeMainBottomBinding!!.imgConnect.setImageResource(R.mipmap.icon_connect_success)
            includeMainBottomBinding!!.tvConnect.text = "Close"
            includeMainBottomBinding!!.imgConnectLoading.visibility = View.INVISIBLE
            includeMainBottomBinding!!.tvRefresh.visibility = View.VISIBLE
            viewBinding!!.layoutSpeed.visibility = View.VISIBLE
            if (nodeList.isNotEmpty() && nodeList[index].nodeIp.isNotEmpty()) {
                viewBinding!!.tvIp.text = nodeList[index].nodeIp
            }
            showSpeed()
        }
        if(!isUpdater){
            scope.launch {
                delay(1000)
                getPresenter()!!.getUnReadMsg()
            }
        }else{
            isUpdater = false
        }
        // Runs on every resume, so the tunnel stops whenever the device has no network at that
        // moment.
        stopVpn()
    }

    // Only stops a running service, and only when the device reports no network connection.
    private fun stopVpn() {
        if(!NetUtil.isNetworkConnected(this)){
            if(XRayServiceManager.isRunning()){
                LogUtils.i("-----------------","stopVpn")
                XRayServiceManager.stopService(true)
            }
        }
    }

    // Every 2 seconds it shows the total download and upload speeds. The disposable is stored so
    // onPause can remove it. Each call starts a new interval.
    private fun showSpeed() {
        Observable.interval(2, TimeUnit.SECONDS)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onBegin(d: Disposable) {
                    speedDisposable = d
                    this@MainActivity.bindRxCycleLife(speedDisposable!!)
                }

                override fun onData(data: Long) {
                    val download = LoadSpeedUtil.getTotalDownLoadSpeed()
                    val upLoad = LoadSpeedUtil.getTotalUpSpeed()
                    viewBinding!!.tvDown.text = download
                    viewBinding!!.tvUp.text = upLoad
                }

                override fun onError(error: ErrorResult) {

                }

                override fun onEnd() {

                }

            })
    }

    // Reports the connection status to the server every 30 minutes
    private fun startTimerTask() {
        // The first upload happens 30 minutes after start, not right away. Each upload runs on the
        // pool and its reply is only logged; a failed upload is skipped, so later ticks still report.
        // bindOb ties the stream to this activity.
        Observable.interval(30, TimeUnit.MINUTES)
            .compose(bindOb())
            .flatMap { ApiHelper.nodeService.uploadStatus().compose(bindObNoObThread()).onErrorComplete() }
            .subscribe(TimerTaskObserver())
    }

    // Shows the unread-message dot only when the server reports new messages.
    override fun unReadMessageResult(unReadMessage: UnReadMessage) {
        if(unReadMessage.hasNew){
            viewBinding!!.point.visibility = View.VISIBLE
        }else{
            viewBinding!!.point.visibility = View.GONE
        }
    }

    // The scope is cancelled first so delayed presenter calls do not run after teardown.
    // Destroying the activity also ends the tunnel.
    override fun onDestroy() {
        scope.cancel()
        // As UserFragment does, so the bus reaches no destroyed screen.
        RxBus.getInstance().unregister(MainActivity::class.java)
        unregisterReceiver(broadcastReceiver)
        XRayServiceManager.stopService(true)
        super.onDestroy()
    }
    // The speed subscription is removed while the screen is not visible, and onResume recreates it
    // when connected.
    override fun onPause() {
        super.onPause()
        progressDialog!!.hideDialog()
        if(speedDisposable != null){
            removeDisposable(speedDisposable!!)
        }
    }

    // Reuses the cached list starting from its first node. With no cache it fetches a list, and
    // the reply connects through sortNodeList because isStartConnect is already true.
    private fun startConnectNode() {
        LogUtils.i("----------","开始连接节点，$nodeList")
        if(nodeList.size > 0){
            index = 0
            connect(nodeList[index])
        }else{
            getConnectInfo()
        }
    }

    // Sends the hosts tried so far with the area and node type.
    fun getConnectInfo() {
        LogUtils.i("--------------", "本地缓存节点域名:${connectHost}")
        getPresenter()!!.getConnectInfo(area, connectHost, getNodeType(SPManager.getNodeMode()))
    }

    // Setting isStartConnect makes the list reply reconnect, and sortNodeList stops the running
    // service before connecting to the new first node.
    @SuppressLint("CheckResult")
    private fun refreshNode() {
        progressDialog!!.show()
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main){
                isStartConnect = true
                getConnectInfo()
            }
        }
    }

    // Three requests spaced 500 ms apart in the cancellable scope.
    private fun refreshMainData() {
        scope.launch {
            getPresenter()!!.getConnectInfo(area, connectHost, getNodeType(SPManager.getNodeMode()))
            delay(500)
            getPresenter()!!.getUserInfo()
            delay(500)
            getPresenter()!!.getUnReadMsg()
        }
    }

    // Only the VPN permission request is handled. A refusal leaves the screen unchanged.
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == ActivityCode.VPN_REQUEST_CODE){
            if(resultCode == RESULT_OK){
                startConnect()
            }
        }
    }

    override fun initPresenter(): MainPresenter {
        return MainPresenter()
    }

    // Tags the node with type and inserts it, with a report of this attempt, into the local
    // database on a background coroutine.
    fun saveNodeInfo(type: String, nodeInfoBean: NodeInfoBean) {
        GlobalScope.launch {
            nodeInfoBean.type = type
            db.nodeInfoDao().insert(nodeInfoBean)
            saveNodeReport(nodeInfoBean, type)
        }
    }

    // super is not called, so Back only exits after confirming: the tunnel stops and every
    // tracked activity finishes.
    override fun onBackPressed() {
        val dialog = CommonDialog(this)
        dialog.setTitle(resources.getString(R.string.exit_app))
        dialog.setContent(resources.getString(R.string.exit_info), false)
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setOnCompleteListener(BackPressCompleteListener())
        dialog.show()
    }
}
