/*
 * Drives an online customer-service chat screen: it loads paged chat history, confirms messages,
 * uploads files and clears history, each by a customerService call to a path appended to
 * Constants.webSocketServe. Every request is composed with bindOb() and throttled with
 * throttleFirst, so only the first emission in any one-second window reaches the observer. Each
 * observer hands its Disposable to bindRxCycleLife in onBegin. Results go back to mView, which
 * most callbacks dereference with !!, so a view must be attached while a request is running.
 * History entries are rewritten in place before the whole ChatListBean is handed to historyListResult.
 */
package com.td.hyperlink.ui.user.customer

import android.util.Log

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.model.ChatListBean
import com.td.hyperlink.model.UploadFileBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.SPManager

import io.reactivex.rxjava3.disposables.Disposable

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Declares no fields of its own, so all per-request values live in each method's parameters, which
 * the anonymous observers capture.
 */
class CustomerPresenter : BasePresenterImpl<CustomerContract.View>(),
    CustomerContract.Presenter {


    /**
     * Posts userEmail, current (the page) and size. The loading indicator is shown only for page
     * 1, so later pages load without it, but onEnd still calls hideProgress for every page.
     */
    override fun customerInit(email: String, page: Int, size: Int) {
        ApiHelper.customerService.customerInit(
            Constants.webSocketServe + "slipper/api/server/init",
            createRequestBody(
                hashMapOf(
                    Pair("userEmail", email),
                    Pair("current", page),
                    Pair("size", size)
                )
            )
        ).compose(bindOb()).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<ChatListBean>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    if (page == 1) {
                        mView!!.showProgress()
                    }
                }

                override fun onData(data: BaseData<ChatListBean>) {
                    LogUtils.i("初始化", "初始化在线客服聊天返回的数据：" + data)
                    if (data.code == Constants.HTTP_SUCCESS) {
                        // Reshaping runs only when history is non-empty, but historyListResult is still
                        // called for an empty history as long as the code is a success.
                        if (data.data!!.history.size > 0) {
                            for (chatBean in data.data!!.history) {
                                // Every history entry gets showState 1, whatever its conversation
                                // type.
                                chatBean.showState = 1
                                // type "4" messages keep their item type
                                if (chatBean.conversationType != "4") {
                                    // Entries from another sender get the odd item type and the
                                    // account's own entries get the even one: text "1" maps to 1
                                    // or 2, image "2" to 3 or 4, and video "3" to 5 or 6. Types
                                    // "5", "6", "7", "17" and "15" map to 8, 7, 9, 9 and 10
                                    // whatever the sender. Any other type keeps the itemType it
                                    // arrived with.
                                    when (chatBean.conversationType) {
                                        "1" ->
                                            if (chatBean.sender.userEmail != SPManager.getAccount()) {
                                                chatBean.itemType = 1
                                            } else {
                                                chatBean.itemType = 2
                                            }
                                        "2" -> {
                                            // Content is read as url?A*B. For "a.jpg?1920*1080",
                                            // imgUrl becomes "a.jpg" and 1920/1080 ≈ 1.78 > 1 sets
                                            // vertical to true, while "?1080*1920" gives 0.5625
                                            // and false. Only the first two "?" pieces are used,
                                            // and a non-numeric A or B makes toFloat throw inside
                                            // onData.
                                            if (chatBean.conversationContent.contains("?")) {
                                                val imgUrlArray =
                                                    chatBean.conversationContent.split("?")
                                                chatBean.imgUrl = imgUrlArray[0]
                                                val imgArray = imgUrlArray[1].split("*")
                                                chatBean.isVertical =
                                                    (imgArray[0].toFloat() / imgArray[1].toFloat() > 1)
                                            } else {
                                                // With no "?", the whole content is the URL and
                                                // vertical keeps whatever value it already had.
                                                chatBean.imgUrl = chatBean.conversationContent
                                            }
                                            if (chatBean.sender.userEmail != SPManager.getAccount()) {
                                                chatBean.itemType = 3
                                            } else {
                                                chatBean.itemType = 4
                                            }

                                        }
                                        "3" -> {//视频
                                            // Uses the same url?A*B parsing as images, writing
                                            // videoUrl instead of imgUrl.
                                            if (chatBean.conversationContent.contains("?")) {
                                                val videoUrlArray =
                                                    chatBean.conversationContent.split("?")
                                                chatBean.videoUrl = videoUrlArray[0]
                                                val videoArray = videoUrlArray[1].split("*")
                                                chatBean.isVertical =
                                                    (videoArray[0].toFloat() / videoArray[1].toFloat() > 1)
                                            } else {
                                                chatBean.videoUrl = chatBean.conversationContent
                                            }
                                            if (chatBean.sender.userEmail != SPManager.getAccount()) {
                                                chatBean.itemType = 5
                                            } else {
                                                chatBean.itemType = 6
                                            }
                                        }
                                        "5" ->
                                            chatBean.itemType = 8
                                        "6" ->
                                            chatBean.itemType = 7
                                        "7" ->
                                            chatBean.itemType = 9
                                        "17" ->
                                            chatBean.itemType = 9
                                        "15" ->
                                            chatBean.itemType = 10
                                    }
                                }
                            }
                            LogUtils.i("-----------", "重组后的数据为：" + data.data!!.history)
                        }
                        // Unlike the rest of onData, this line uses safe calls, so a null data or
                        // a detached view skips historyListResult without throwing.
                        data.data?.let { mView?.historyListResult(it) }
                    } else {
                        // Any non-success code is reported the same way as a transport error.
                        mView!!.historyListFailed()
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("error", "在线客服错误返回:" + error)
                    mView!!.historyListFailed()
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })
    }


    /**
     * Posts messageId and confirm. On success only the view's updateMsg is notified, and a
     * non-success code is dropped without any view call.
     */
    override fun updateMsg(msgId: Int, state: String) {
        ApiHelper.customerService.updateMessage(
            Constants.webSocketServe + "slipper/api/server/message/confirm",
            createRequestBody(
                hashMapOf(
                    Pair("messageId", msgId),
                    Pair("confirm", state)
                )
            )
        ).compose(bindOb()).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onData(data: BaseData<String>) {
                    LogUtils.i("初始化", "更新结果为：" + data)
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView!!.updateMsg()
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("error", "在线客服错误返回:" + error)
                    // Only error codes 11 and 12 show error.msg to the user; every other error is
                    // only logged.
                    when (error.code) {
                        11, 12 -> mView?.showFailed(error.msg)
                        else -> Log.i("----------", "错误信息内容为：" + error)
                    }
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                // Nothing is shown in onBegin, so there is no progress to hide here.
                override fun onEnd() {

                }
            })
    }

    /**
     * position and type are never sent to the server. They are passed back unchanged in both
     * result callbacks so the view can tell which pending item the upload belongs to.
     */
    override fun uploadFile(path: String, position: Int, type: String) {
        val file = File(path)
        val uploadMap = HashMap<String, RequestBody>()
        val requestImage =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The map key carries the file name inside the part name. For /sdcard/a.jpg the key is
        // files";filename="a.jpg, which, once quoted as a part name, gives
        // name="files";filename="a.jpg".
        uploadMap["files\";filename=\"${file.name}"] = requestImage
        ApiHelper.customerService.uploadFile(
            Constants.webSocketServe + "slipper/api/file/upload",
            uploadMap
        ).compose(bindOb()).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<UploadFileBean>> {
                override fun onData(data: BaseData<UploadFileBean>) {
                    LogUtils.i("上传文件的返回", "返回结果为：" + data)
                    if (data.code == Constants.HTTP_SUCCESS) {
                        // On success the returned url is handed over with the same position and
                        // type the caller passed in.
                        mView!!.uploadFileResult(data.data!!.url, position, type)
                    } else {
                        // A non-success code and a transport error both end in uploadFileFail, so
                        // the view handles both cases the same way.
                        mView!!.uploadFileFail(position, type)
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("error", "在线客服上传文件错误返回:" + error)
                    mView!!.uploadFileFail(position, type)
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }

    /**
     * Clears the history of the account read from SPManager.getAccount() and shows progress for
     * the whole request.
     */
    override fun clearMsg() {
        ApiHelper.customerService.clearMsg(Constants.webSocketServe + "slipper/api/history/clear",
            createRequestBody(hashMapOf(Pair("customerEmail", SPManager.getAccount()))))
            .compose(bindOb()).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<ChatBean>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<ChatBean>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView!!.clearMsgResult()
                    } else {
                        // A failure code is shown to the user only when the server sent a message;
                        // a null message leaves the view unchanged.
                        data.message?.let { it1 -> mView!!.showFailed(it1) }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("error", "清除消息错误返回:" + error)
                    when (error.code) {
                        // Follows the same rule as updateMsg: only codes 11 and 12 reach the user.
                        11, 12 -> mView?.showFailed(error.msg)
                        else -> Log.i("----------", "错误信息内容为：" + error)
                    }
                }

                // Hides the progress shown in onBegin; the view is dereferenced with !!, so it
                // must still be attached at this point.
                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })

    }

}
