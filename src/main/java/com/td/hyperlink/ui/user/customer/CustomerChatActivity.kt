/*
 * Runs an online customer-service chat screen. History pages come from the presenter through
 * historyListResult, which adds them to the shared `list` and then opens a CustomerSocketClient. The
 * socket listener parses each incoming JSON message into a ChatBean and picks an itemType for
 * chatAdapter. Outgoing text is added to `list` at once and sent over the socket. Images, videos
 * and the log file are first uploaded by the presenter, and uploadFileResult then sends the
 * returned URL. `list` is mirrored into chatAdapter with setList after every change, and each
 * bean's index records its position when added so later status echoes and upload callbacks can
 * find the row.
 * Item-child clicks store index, contentType and type, which updateMsg reads when the presenter
 * reports back.
 */
package com.td.hyperlink.ui.user.customer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.common.log.LogUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.td.hyperlink.R
import com.td.hyperlink.constant.ActionBarCode
import com.td.hyperlink.constant.ActivityCode
import com.td.hyperlink.databinding.ActivityCustomerChatBinding
import com.td.hyperlink.databinding.IncludeCustomerTitleBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.dialog.PermissionPromptDialog
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.listener.OnWebSocketMessageListener
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.model.ChatListBean
import com.td.hyperlink.model.ChatUserBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.ui.feedback.FeedBackActivity
import com.td.hyperlink.ui.image.ImgPreviewActivity
import com.td.hyperlink.ui.user.help.HelpActivity
import com.td.hyperlink.ui.video.VideoActivity
import com.td.hyperlink.util.GsonUtil
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.ws.CustomerSocketClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Covers the full-list refreshes through notifyDataSetChanged used by clearMsgResult, the retry
 * handler and the picker results.
 */
@SuppressLint("NotifyDataSetChanged")
class CustomerChatActivity : MvpBaseActivity<ActivityCustomerChatBinding, CustomerContract.View, CustomerPresenter>(),
    CustomerContract.View, RxHelper {

    /**
     * Bound in initData to the same root as the screen binding, so initListener's title handlers
     * need initData to have run first.
     */
    private lateinit var titleBinding: IncludeCustomerTitleBinding


    val TAG = "CustomerChatActivity"

    /**
     * Set to 1 by the image button and 2 by the video button just before the permission request;
     * onGranted opens the picture picker for 1 and the video picker for any other value.
     */
    var clickType: Int = 0

    /**
     * Starts as an empty ChatUserBean in initData and is replaced by the sender of every message
     * the listener parses, including echoes of this user's own messages; every outgoing bean uses
     * the current value as its receiver.
     */
    var receiveUser: ChatUserBean? = null

    /**
     * Adapter position of the last item-child click; updateMsg() reads it when the presenter's
     * reply arrives. historyListResult moves it down with the rows when it inserts an older page.
     */
    var index: Int = 0

    //当前消息类型
    var contentType: Int = 0

    var isDestroy: Boolean = false

    /**
     * True while layoutFile is visible; every handler that hides the panel also clears this flag
     * so the more button's toggle stays in step.
     */
    var isShowMore: Boolean = false

    /**
     * Trimmed input text, kept current by the TextWatcher; an entry of only spaces leaves this
     * empty, which hides the send button.
     */
    var message: String = ""

    /**
     * Account from SPManager, set in initData and passed to every customerInit page request.
     */
    lateinit var email: String

    /**
     * "1" or "2", set by the resolve, unresolve, agree and refuse buttons; sent to
     * presenter.updateMsg and later written into the clicked row's conversationContent by
     * updateMsg().
     */
    var type: String = ""

    /**
     * Activity-owned message list pushed to chatAdapter with setList after each change; media
     * upload callbacks and status echoes address rows by the index values taken from it.
     */
    var list: ArrayList<ChatBean> = arrayListOf()
    /**
     * Both are requested together, and onGranted opens a picker only when all of them are granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    /**
     * 列表 adapter 懒加载
     */
    val chatAdapter: CustomChatAdapter by lazy {
        // Created empty; initData attaches it to the RecyclerView, and it receives `list` through
        // setList.
        CustomChatAdapter(arrayListOf())
    }

    /**
     * Null until the first history response reaches historyListResult; while it is null, sends go to the
     * local failure path that marks the bean with showState 2.
     */
    private var customerSocketClient: CustomerSocketClient? = null

    /**
     * onMessageListener switches to the UI thread before changing list and the adapter; onFailure
     * makes the same kind of change without switching threads.
     */
    private val listener = object : OnWebSocketMessageListener {

        override fun onMessageListener(msg: String) {
            LogUtils.i(TAG, "在线客服端接收到的消息为：$msg ")
            runOnUiThread {
                // The parsed sender becomes receiveUser, so the next outgoing bean is addressed to
                // whoever spoke last.
                val bean: ChatBean = GsonUtil.praseJsonToModel(msg, ChatBean::class.java)
                receiveUser = bean.sender
                LogUtils.i(TAG, "接收人为：$receiveUser")
                // Maps conversationType to itemType; for "1", "2", "3" and "11" the value also
                // depends on whether the sender's email equals this account, e.g. an image from
                // someone else gets 3 and this user's own image gets 4. Types not listed keep the
                // itemType carried in the JSON.
                when (bean.conversationType) {
                    "1" -> {
                        if (bean.sender.userEmail != SPManager.getAccount()) {
                            bean.itemType = 1
                        } else {
                            bean.itemType = 2
                        }
                    }

                    "2" -> {
                        /**
                         * 1、判断是否携带图片宽高
                         * 2、适配收信与发信
                         */
                        if (bean.conversationContent.contains("?")) {
                            // Content may have the form url?w*h; e.g. "a.jpg?1080*720" gives
                            // imgUrl "a.jpg" and 1080/720 = 1.5 > 1, so vertical becomes true.
                            // Without "?" the whole content is the URL.
                            val urlAndSize = bean.conversationContent.split("?")
                            bean.imgUrl = urlAndSize[0]
                            val size = urlAndSize[1].split("*")
                            val ratio = size[0].toFloat() / size[1].toFloat()
                            bean.isVertical = ratio > 1f
                        } else {
                            bean.imgUrl = bean.conversationContent
                        }

                        if (bean.sender.userEmail != SPManager.getAccount()) {
                            bean.itemType = 3
                        } else {
                            bean.itemType = 4
                        }
                    }

                    "3" -> {

                        /**
                         * 1、判断是否携带视频宽高
                         * 2、适配收信与发信
                         */
                        if (bean.conversationContent.contains("?")) {
                            // Same format as images; e.g. "v.mp4?720*1280" gives videoUrl "v.mp4"
                            // and 720/1280 = 0.5625, so vertical is false.
                            val urlAndSize = bean.conversationContent.split("?")
                            bean.videoUrl = urlAndSize[0]
                            val size = urlAndSize[1].split("*")
                            val ratio = size[0].toFloat() / size[1].toFloat()
                            bean.isVertical = ratio > 1f
                        } else {
                            bean.videoUrl = bean.conversationContent
                        }

                        if (bean.sender.userEmail != SPManager.getAccount()) {
                            bean.itemType = 5
                        } else {
                            bean.itemType = 6
                        }
                    }

                    "5" -> {
                        bean.itemType = 8
                    }

                    "6" -> {
                        bean.itemType = 7
                    }

                    "17" -> {
                        bean.itemType = 9
                    }

                    "11" -> {
                        if (bean.sender.userEmail != SPManager.getAccount()) {
                            bean.itemType = 12
                        } else {
                            bean.itemType = 11
                        }
                    }

                    "15" -> {
                        bean.itemType = 10
                    }

                    "7" -> {
                        bean.itemType = 9
                    }
                }
                // A bean from this account with an index other than -1 is treated as a status
                // echo: every row with that index takes the new showState, and nothing is
                // appended. So the server's echo of a message sent with index 5 updates that row
                // instead of duplicating it.
                if (bean.index != -1 && bean.sender.userEmail == SPManager.getAccount()){
                    for (row in list) {
                        if (row.index == bean.index) {
                            row.showState = bean.showState
                        }
                    }
                    chatAdapter.setList(list)
                    LogUtils.i(TAG, "更新后的数组为：$list")
                }else{
                    // A new "17" bean first removes earlier rows whose conversationType is "17"
                    // from list, then is appended.
                    if (bean.conversationType == "17") {
                        var i=0
                        while (i < list.size) {
                            if (list[i].conversationType == "17") {
                                list.removeAt(i)
                            } else {
                                i++
                            }
                        }
                    }
                    list.add(bean)
                    LogUtils.i(TAG, "更新后的数组为：$list")
                    chatAdapter.setList(list)
                }
                // Runs after either branch so the newest row is brought into view.
                getViewBinding()!!.chatList.smoothScrollToPosition(list.size)
            }
        }

        // Only logs; connection changes do not touch the UI.
        override fun onConnectStatus(state: Boolean) {
            LogUtils.i(TAG, "webSocket状态：$state ")
        }

        // Marks every row whose index matches the failed bean as showState 2, which is the failed
        // state in the legend in uploadFileFail, then refreshes the adapter.
        override fun onFailure(chatBean: ChatBean) {
            for (row in list) {
                if (row.index == chatBean.index) {
                    row.showState = 2
                }
            }
            chatAdapter.setList(list)
            LogUtils.i(TAG, "更新后的数组为：$list")
        }
    }

    /**
     * Sets up the title, the adapter and the first history request. The socket is not opened here;
     * historyListResult opens it once the presenter answers.
     */
    override fun initData() {
        titleBinding = IncludeCustomerTitleBinding.bind(getViewBinding()!!.root)
        titleBinding.title.text = resources.getString(R.string.custom_title)
        titleBinding.clear.visibility = View.VISIBLE

        // Empty receiver until the listener sees the first incoming message.
        receiveUser = ChatUserBean("", "")
        email = SPManager.getAccount()

        val rv = getViewBinding()!!.chatList
        rv.adapter = chatAdapter
        rv.layoutManager = LinearLayoutManager(this)

        /**
         * 解决adapter刷新时闪屏问题
         */
        (getViewBinding()!!.chatList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Clears only the adapter's data; `list` keeps any existing contents.
        chatAdapter.data.clear()
        // page and pageSize come from the base activity; the refresh listener later increments the
        // page for older history.
        presenter!!.customerInit(email, page, pageSize)
    }


    companion object {
        /**
         * Launch helper; the screen needs no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, CustomerChatActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * On denial a prompt is shown whose setting button opens the system permission page for the
     * permissions the callback reports; that parameter shadows the `permissions` field.
     */
    private fun checkRequestPermission() {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    LogUtils.i("-----------", "权限通过")
                    // A partial grant opens nothing, so the user must tap again after granting the
                    // rest.
                    if (all) {
                        if (clickType == 1) {
                            openPicture()
                        } else {
                            openVideo()
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    LogUtils.i("-----------", "权限禁用")
                    val permissionPromptDialog = PermissionPromptDialog(this@CustomerChatActivity)
                    permissionPromptDialog.setContent(getString(R.string.setting_content))
                    permissionPromptDialog.setOnSettingListener(object : PermissionPromptDialog.OnSettingListener{
                        override fun onSettingListener() {
                            XXPermissions.startPermissionActivity(this@CustomerChatActivity, permissions)
                        }
                    })
                    permissionPromptDialog.show()
                }
            })
    }

    /**
     * 清除消息
     */
    private fun clearMsg() {
        // Confirmation sheet at the bottom of the screen; confirming asks the presenter to clear,
        // and clearMsgResult then empties list and the adapter.
        val dialog = CommonDialog(this)
        dialog.setTitle(getString(R.string.customer_clear_title))
        dialog.setContent(getString(R.string.customer_clear_info), false)
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
            override fun onCompleteListener() {
                presenter!!.clearMsg()
            }

        })
        dialog.show()
    }

    /**
     * 创建 webSocket
     */
    private fun initWebSocket() {
        // historyListResult calls this for the first history response only; older pages keep this client.
        customerSocketClient = CustomerSocketClient(listener)
        customerSocketClient!!.connect("")
    }

    /**
     * 打开相册
     */
    private fun openPicture() {
        // Picks an image from the external image store; the result returns to onActivityResult
        // under REQUEST_CODE_ALBUM.
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, ActivityCode.REQUEST_CODE_ALBUM)
    }

    /**
     * 打开相册
     */
    private fun openVideo() {
        // Picks a video from the external video store; the result returns under
        // ActivityCode.VIDEO.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, ActivityCode.VIDEO)
    }

    /**
     * Stops the pull-to-refresh spinner before showing the failure toast.
     */
    override fun historyListFailed() {
        getViewBinding()!!.refresh.finishRefresh()
        showFailed(getString(R.string.customer_list_error))
    }

    /**
     * Handles each history page, and opens the socket once, even when the page is empty. Page 1 is
     * appended and scrolled to the bottom. Later pages, loaded by pull-to-refresh, hold older
     * messages and are inserted at position 0 in both list and the adapter so chronological order
     * is kept.
     */
    override fun historyListResult(chatListBean: ChatListBean) {
        getViewBinding()!!.refresh.finishRefresh()
        if (customerSocketClient == null) initWebSocket()
        if (chatListBean.history.size > 0) {
            if (getPage() == 1) {
                list.addAll(chatListBean.history)
                chatAdapter.setList(list)
                getViewBinding()!!.chatList.smoothScrollToPosition(list.size)
            } else {
                list.addAll(0, chatListBean.history)
                chatAdapter.addData(0, chatListBean.history)
                // The clicked row moved down with the rest, so updateMsg() still finds it.
                index += chatListBean.history.size
            }
        }
    }

    // 上报日志
    private fun sendLog(position: Int) {
        // Log file under the app-specific external "log" directory; the path is passed to the
        // presenter as if it were a media file.
        val root = this@CustomerChatActivity.getExternalFilesDir("log")!!.path
        val logPath = root + "/hyperlink_log.txt"
        LogUtils.i(TAG, "本地日志路径：$logPath")
        // Upload type "4" marks this as the log file; uploadFileResult sends it and then reports
        // the chosen `type` for the row at this position.
        presenter!!.uploadFile(logPath, position, "4")
    }

    // 发送
    private fun sendMsg() {
        // Outgoing text bean: conversationType "1", this account as sender, receiveUser as
        // receiver, index list.size (its position once added) and itemType 2, the same value the
        // listener gives this user's own text.
        val chatBean = ChatBean(
            System.currentTimeMillis(),
            message,
            0,
            "1",
            ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
            receiveUser!!,
            0, list.size,
            2
        )
        // Shown immediately, before the socket confirms delivery.
        list.add(chatBean)
        chatAdapter.setList(list)
        getViewBinding()!!.chatList.smoothScrollToPosition(list.size)
        // Clearing the input fires the TextWatcher, which hides the send button and shows the more
        // button again.
        getViewBinding()!!.edit.setText("")
        LogUtils.i(TAG, "发送的消息为：$chatBean")
        // Without a socket the bean is marked 2 and fed back through the listener as JSON. Its
        // sender is this account and its index is list.size, which is at least 0 and never -1, so
        // the listener updates the existing row's state instead of appending a second copy.
        if(customerSocketClient != null){
            customerSocketClient!!.sendMsg(chatBean)
        }else{
            chatBean.showState = 2
            listener.onMessageListener(GsonUtil.objectToJson(chatBean))
        }
    }

    /**
     * Presenter callback after an upload; an empty URL is treated as a failed upload and goes to
     * uploadFileFail.
     */
    override fun uploadFileResult(url: String, position: Int, type: String) {
        if (url != "") {
            // For image "2" and video "3" the uploaded URL is sent with the original position as
            // index. The server's echo then only updates showState on the local row, which keeps
            // its local path.
            if (type != "4") {
                val chatBean = ChatBean(
                    System.currentTimeMillis(),
                    url,
                    0,
                    type,
                    ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                    receiveUser!!,
                    1,
                    position,
                    3
                )
                if(customerSocketClient != null){
                    customerSocketClient!!.sendMsg(chatBean)
                }else{
                    chatBean.showState = 2
                    listener.onMessageListener(GsonUtil.objectToJson(chatBean))
                }
                // Sending does not add a row, because the row was added when the file was picked.
                getViewBinding()!!.chatList.smoothScrollToPosition(list.size)
            } else {
                val chatBean = ChatBean(
                    System.currentTimeMillis(),
                    url,
                    0,
                    type,
                    ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                    receiveUser!!,
                    1,
                    position,
                    3
                )
                if(customerSocketClient != null){
                    customerSocketClient!!.sendMsg(chatBean)
                }else{
                    chatBean.showState = 2
                    listener.onMessageListener(GsonUtil.objectToJson(chatBean))
                }
                // For the log upload, the consent row at the stored index is then marked with the
                // chosen type; the presenter's reply arrives at updateMsg(), which uses the same index.
                presenter!!.updateMsg(list[index].messageId, this.type)
            }
        } else {
            // Failed upload: handled as uploadFileFail handles it.
            uploadFileFail(position, type)
        }
    }

    /**
     * A failed media upload marks its row as failed; a failed log upload only shows a toast and
     * leaves the consent row unchanged.
     */
    override fun uploadFileFail(position: Int, type: String) {
        if (type != "4") {
            //state(0初始、1成功、2失败)
            list.filter { it.index == position }.forEach { it.showState = 2 }
            chatAdapter.setList(list)
        } else {
            showFailed(getString(R.string.customer_upload_failure))
        }
    }

    override fun isKeyBoard(): Int {
        //软键盘顶起
        return ActionBarCode.SOFTKEY
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // Back closes the screen; an open socket is closed in onDestroy.
        titleBinding.back.setOnClickListener {
            finish()
        }

        // The clear button goes through RxHelper's doubleClickView before showing the confirmation
        // dialog.
        doubleClickView(titleBinding.clear).subscribe {
            clearMsg()
        }

        // Tapping the refresh container closes the attachment panel and the keyboard.
        getViewBinding()!!.refresh.setOnClickListener {
            if (isShowMore) {
                isShowMore = false
                getViewBinding()!!.layoutFile.visibility = View.GONE
            }
            KeyBroadUtil.hideKeyBroad(this@CustomerChatActivity)
        }

        // Tapping a message row has the same effect as tapping the empty area.
        chatAdapter.setOnItemClickListener { adapter, view, position ->
            if (isShowMore) {
                isShowMore = false
                getViewBinding()!!.layoutFile.visibility = View.GONE
            }
            KeyBroadUtil.hideKeyBroad(this@CustomerChatActivity)
        }

        // When the keyboard appears, the panel is closed. After a 300 ms delay off the main
        // thread, the list scrolls to its last item on Main so the newest message stays visible
        // above the keyboard.
        EPSoftKeyBoardListener.setListener(
            this@CustomerChatActivity, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                @SuppressLint("CheckResult")
                override fun keyBoardShow(height: Int) {
                    isShowMore = false
                    getViewBinding()!!.layoutFile.visibility = View.GONE
                    GlobalScope.launch {
                        delay(300)
                        withContext(Dispatchers.Main) {
                            getViewBinding()!!.chatList.scrollToPosition(chatAdapter.itemCount - 1)
                        }
                    }
                }

                override fun keyBoardHide(height: Int) {}
            })

        getViewBinding()!!.btnSend.setOnClickListener {
            sendMsg()
        }

        // The keyboard is hidden first, then the attachment panel is toggled and isShowMore is
        // kept in step.
        getViewBinding()!!.imgMore.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this@CustomerChatActivity)
            if (isShowMore) {
                isShowMore = false
                getViewBinding()!!.layoutFile.visibility = View.GONE
            } else {
                isShowMore = true
                getViewBinding()!!.layoutFile.visibility = View.VISIBLE
            }
        }

        getViewBinding()!!.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Reads the box's current text rather than the callback argument; an empty trimmed
            // message shows the more button, and any text shows the send button.
            override fun afterTextChanged(editable: Editable?) {
                message = getViewBinding()!!.edit.text.trim().toString()
                if (message.isEmpty()) {
                    getViewBinding()!!.btnSend.visibility = View.GONE
                    getViewBinding()!!.imgMore.visibility = View.VISIBLE
                } else {
                    getViewBinding()!!.btnSend.visibility = View.VISIBLE
                    getViewBinding()!!.imgMore.visibility = View.GONE
                }
            }

        })

        // clickType decides which picker checkRequestPermission opens once access is granted.
        getViewBinding()!!.sendImg.setOnClickListener {
            clickType = 1
            checkRequestPermission()
        }

        getViewBinding()!!.sendVideo.setOnClickListener {
            clickType = 2
            checkRequestPermission()
        }

        // index and contentType are stored before any action because updateMsg() reads them when
        // the presenter replies later.
        chatAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: ChatBean = adapter.getItem(position) as ChatBean
            index = position
            contentType = bean.itemType
            when (view.id) {
                //重试
                R.id.error -> {
                    // Retry resets the row to state 0 with a new send time. Text is resent over
                    // the socket, or through the failure path when there is none. Media is
                    // uploaded again from conversationContent, which holds the local path for
                    // picked files, using the bean's index as position.
                    bean.showState = 0
                    bean.sendTime = System.currentTimeMillis()
                    adapter.notifyDataSetChanged()
                    if(bean.conversationType == "1"){
                        if(customerSocketClient != null){
                            customerSocketClient!!.sendMsg(bean)
                        }else{
                            bean.showState = 2
                            listener.onMessageListener(GsonUtil.objectToJson(bean))
                        }
                    }else{
                        presenter!!.uploadFile(bean.conversationContent, bean.index, bean.conversationType)
                    }
                }

                // Resolve, unresolve and refuse report their type directly; agree first uploads
                // the log, and the report follows in uploadFileResult.
                R.id.tv_resolve -> {
                    type = "1"
                    presenter!!.updateMsg(bean.messageId, type)
                }

                R.id.tv_un_resolve -> {
                    type = "2"
                    presenter!!.updateMsg(bean.messageId, type)
                }

                R.id.btn_agree -> {
                    type = "1"
                    sendLog(position)
                }

                R.id.btn_refuse -> {
                    type = "2"
                    presenter!!.updateMsg(bean.messageId, type)
                }

                R.id.tv_feedback -> {
                    FeedBackActivity.start(this@CustomerChatActivity)
                }

                R.id.tv_help -> {
                    HelpActivity.start(this@CustomerChatActivity)
                }

                // Opens the image viewer with the bean's imgUrl, which is a local path or a remote
                // URL.
                R.id.layout_img -> {
                    val bundle = Bundle()
                    bundle.putString("url", bean.imgUrl)
                    ImgPreviewActivity.start(this@CustomerChatActivity, bundle)
                }

                R.id.layout_video -> {
                    val bundle = Bundle()
                    bundle.putString(VideoActivity.VIDEO, bean.videoUrl)
                    VideoActivity.start(this@CustomerChatActivity, bundle)
                }
            }
        }

        // Pull-to-refresh asks for the next, older page; historyListResult inserts it at the top.
        getViewBinding()!!.refresh.setOnRefreshListener {
            setPage(getPage() + 1)
            presenter!!.customerInit(email, getPage(), pageSize)
        }


        // While the input is touched, parent views are told not to intercept, so a multi-line
        // EditText can scroll its own text. Returning false leaves normal EditText handling in
        // place.
        getViewBinding()!!.edit.setOnTouchListener(OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        })
    }

    /**
     * Presenter callback after a status update: the clicked row's conversationContent becomes the
     * chosen type and the row is redrawn. If that row had itemType 8, which the listener gives to
     * conversationType "5", a local notice of type "7" with itemType 9 is appended: type "2"
     * (refuse) adds the unsolved text and any other type adds the solved text.
     */
    override fun updateMsg() {
        val bean: ChatBean = chatAdapter.data[index]
        bean.conversationContent = type
        chatAdapter.notifyItemChanged(index)
        if (contentType == 8) {
            if (type == "2") {
                list.add(
                    ChatBean(
                        System.currentTimeMillis(),
                        getString(R.string.customer_log_un_solve),
                        0,
                        "7",
                        ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                        receiveUser!!,
                        1, list.size,
                        9
                    )
                )
            } else {
                list.add(
                    ChatBean(
                        System.currentTimeMillis(),
                        getString(R.string.customer_log_solve),
                        0,
                        "7",
                        ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                        receiveUser!!,
                        1, list.size,
                        9
                    )
                )
            }
            chatAdapter.setList(list)
            chatAdapter.notifyItemChanged(list.size)
        }
    }

    /**
     * Both list and the adapter's data are cleared because the adapter holds its own data
     * collection.
     */
    override fun clearMsgResult() {
        list.clear()
        chatAdapter.data.clear()
        chatAdapter.notifyDataSetChanged()
    }

    /**
     * Results with no intent data are ignored. Each branch resolves the file path through
     * MediaStore's DATA column, measures the media, appends a bean whose index is the current
     * size, then uploads with that index so uploadFileResult or uploadFileFail can find the row.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (requestCode) {
                ActivityCode.REQUEST_CODE_ALBUM -> {
                    //获取系统返回的照片的Uri
                    val imgUrl = data.data
                    if (imgUrl != null) {
                        LogUtils.i("系统相册返回的路径", "imgUrl:$imgUrl")
                        val filePathColumns = arrayOf(MediaStore.Images.Media.DATA)
                        val cursor: Cursor? = this.contentResolver.query(imgUrl, filePathColumns, null, null, null)
                        cursor!!.moveToFirst()
                        val columnIndex: Int = cursor.getColumnIndex(filePathColumns[0])
                        val imagePath: String = cursor.getString(columnIndex)
                        // The full bitmap is decoded only to read its size and is recycled right
                        // away.
                        val bitmap = BitmapFactory.decodeFile(imagePath)
                        val width = bitmap.width
                        val height = bitmap.height
                        bitmap.recycle()
                        LogUtils.i("系统相册返回的路径", "imgUrl:$imagePath,width:$width,height:$height")
                        val position = list.size
                        val chatBean = ChatBean(
                            System.currentTimeMillis(),
                            imagePath,
                            0,
                            "2",
                            ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                            receiveUser!!,
                            0, position,
                            4
                        )
                        // Int divided by Float gives a Float, so there is no integer truncation;
                        // e.g. 4000x3000 gives 1.33 and vertical true, and 3000x4000 gives 0.75
                        // and vertical false.
                        chatBean.isVertical = ((width / height.toFloat()) > 1f)
                        chatBean.imgUrl = imagePath

                        list.add(chatBean)
                        chatAdapter.setList(list)
                        chatAdapter.notifyDataSetChanged()
                        getViewBinding()!!.chatList.smoothScrollToPosition(list.size)

                        // Upload type "2" makes uploadFileResult send the URL back with this row's
                        // index.
                        presenter!!.uploadFile(imagePath, position, "2")

                    }
                }

                ActivityCode.VIDEO -> {
                    val uri = data.data
                    val resolver = this@CustomerChatActivity.contentResolver
                    val cursor = resolver.query(uri!!, null, null, null, null)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                            // The retriever returns width and height as strings, which are parsed
                            // to floats for the same width/height > 1 test.
                            val media = MediaMetadataRetriever()
                            media.setDataSource(videoPath)
                            val width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            val height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            LogUtils.i(TAG, "视频分辨率为：$width*$height")
                            val position = list.size
                            val chatBean = ChatBean(
                                System.currentTimeMillis(),
                                videoPath,
                                0,
                                "3",
                                ChatUserBean(SPManager.getUserInfo().userName, SPManager.getAccount()),
                                receiveUser!!,
                                0, position,
                                6
                            )
                            chatBean.isVertical = ((width!!.toFloat() / height!!.toFloat()) > 1f)
                            chatBean.videoUrl = videoPath
                            LogUtils.i(TAG, "返回的视频对象：$chatBean")
                            list.add(chatBean)
                            chatAdapter.setList(list)
                            chatAdapter.notifyDataSetChanged()
                            getViewBinding()!!.chatList.smoothScrollToPosition(list.size)

                            // Upload type "3" identifies a video in uploadFileResult and in
                            // retries.
                            presenter!!.uploadFile(videoPath, position, "3")
                        }
                    }
                }
            }
        }
    }

    /**
     * isDestroy is set and the socket is closed before the base class tears down the activity.
     */
    override fun onDestroy() {
        isDestroy = true
        if (customerSocketClient != null) {
            customerSocketClient!!.close()
        }
        super.onDestroy()
    }

    override fun initPresenter(): CustomerPresenter {
        return CustomerPresenter()
    }

    /**
     * Hides the dialog only when one exists.
     */
    override fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.hideDialog()
        }
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    /**
     * Unlike hideProgress, this expects progressDialog to be non-null.
     */
    override fun showProgress() {
        progressDialog!!.show()
    }
}
