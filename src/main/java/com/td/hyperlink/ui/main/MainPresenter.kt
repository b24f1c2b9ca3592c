/*
 * Presenter of the main screen. It asks the server for the announcement, the user's details, the
 * unread-message flag, the node list of an area and the newest version, and reports stay time and
 * read announcements. Rx calls are bound to the lifecycle with bindOb; suspend calls run in
 * GlobalScope and switch to the main thread before touching the view. The node list arrives as
 * untyped data and is converted to NodeInfoBean items through Gson; an empty list or a failed
 * reply goes to the view's failure callbacks so the connect button resets.
 */
package com.td.hyperlink.ui.main

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.NodeInfoBean
import com.td.hyperlink.model.UnReadMessage
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.GsonUtil
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {

    override fun getUnReadMsg() {
        ApiHelper.customerService.getUnReadMsg()
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<UnReadMessage>> {
                override fun onData(data: BaseData<UnReadMessage>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        data.data?.let { mView?.unReadMessageResult(it) }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----未读消息----", "未读消息异常信息：$error")
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }

    override fun getNoticeInfo() {
        GlobalScope.launch {
            try {
                val result = ApiHelper.apiService.getNotice()
                withContext(Dispatchers.Main) {
                    if (result?.code == Constants.HTTP_SUCCESS) {
                        result.data?.let { mView?.setNotice(it) }
                    }
                }
            } catch (e: Exception) {
                LogUtils.i("异常信息", "获取公告异常信息为：${e.message}")
            }
        }
    }

    // Success needs a non-empty email, as on the account screens; the bean is cached before the
    // view redraws from it.
    override fun getUserInfo() {
        GlobalScope.launch {
            try {
                val result = ApiHelper.userService.getUserInfo()
                withContext(Dispatchers.Main) {
                    val userInfo = result?.data
                    if (result?.code == Constants.HTTP_SUCCESS && userInfo != null && userInfo.userEmail.isNotEmpty()) {
                        SPManager.setUserInfo(userInfo)
                        mView?.refreshUI(userInfo)
                    } else {
                        LogUtils.i("失败信息", "获取用户信息失败信息：${result?.message}")
                    }
                }
            } catch (e: Exception) {
                LogUtils.i("异常信息", "获取用户信息异常信息为：${e.message}")
            }
        }
    }

    override fun setReadNotice() {
        ApiHelper.apiService.setReadNotice()
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onData(data: BaseData<String>) {
                    LogUtils.i("----公告----", "公告已读结果：${data.code}")
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----公告----", "公告已读异常信息：$error")
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }

    // nodeName carries the comma-joined addresses already tried, so the server leaves them out.
    override fun getConnectInfo(areaCode: String, nodeName: String, type: String) {
        val params = HashMap<String, Any>()
        params["areaCode"] = areaCode
        params["nodeName"] = nodeName
        params["nodeType"] = type
        ApiHelper.nodeService.connect(createRequestBody(params))
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<Any>> {
                override fun onData(data: BaseData<Any>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        val json = GsonUtil.objectToJson(data.data ?: ArrayList<Any>())
                        mView?.setNodeInfoList(GsonUtil.praseJsonToList(json, NodeInfoBean::class.java))
                    } else {
                        mView?.showConnectExpire(data.message ?: "")
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----节点----", "获取节点异常信息：$error")
                    mView?.getConnectInfoFailed()
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }

    override fun reportUserStayTime(type: String, startTime: Long, endTime: Long) {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["startTime"] = startTime
        params["endTime"] = endTime
        ApiHelper.apiService.reportUserStayTime(createRequestBody(params))
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onData(data: BaseData<String>) {
                    LogUtils.i("----停留时间----", "上报结果：${data.code}")
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----停留时间----", "上报异常信息：$error")
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }

    override fun checkVersion() {
        GlobalScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["channel"] = Constants.GOOGLE
                val result = ApiHelper.apiService.checkVersion(createRequestBody(params))
                withContext(Dispatchers.Main) {
                    if (result?.code == Constants.HTTP_SUCCESS) {
                        result.data?.let { mView?.showVersion(it) }
                    }
                }
            } catch (e: Exception) {
                LogUtils.i("异常信息", "获取版本信息异常信息为：${e.message}")
            }
        }
    }
}
