/*
 * Sends three network requests and passes each result to the attached view. The offline request
 * runs as an RxJava chain bound to the presenter's lifecycle, and it shows progress from
 * subscription until the chain ends. User info and the device list use suspend calls in
 * GlobalScope and switch to the main thread before touching the view. A non-success code passes
 * the server message to showFailed.
 */
package com.td.hyperlink.ui.user.vip

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipInfoPresenter : BasePresenterImpl<VipInfoContract.View>(), VipInfoContract.Presenter {

    override fun offlineDevice(deviceToken: String) {
        val map = HashMap<String,String>()
        // The token is sent under the key equipmentToken, and the map becomes the request body.
        map["equipmentToken"] = deviceToken
        ApiHelper.deviceService.offline(map.createRequestBody())
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    if (data.code== Constants.HTTP_SUCCESS) {
                        mView!!.offlineResult()
                    }else {
                        data.message?.let {
                            mView!!.showFailed(it)
                        }
                    }
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
                override fun onError(error: ErrorResult) {
                    // Only error codes 12 and 11 reach the view; other errors show nothing.
                    if (error.code == 12||error.code== 11) {
                        mView!!.showFailed(error.msg)
                    }
                }
            })
    }

    override fun getUserInfo() {
        GlobalScope.launch {
            try {
                // Result.success wraps a response that has already returned, so a failed request
                // throws into the catch block rather than producing a failed Result.
                val result = Result.success(ApiHelper.userService.getUserInfo())
                LogUtils.i("返回结果","获取用户信息结果为："+result)
                val code = result.getOrNull()!!.code
                withContext(Dispatchers.Main) {
                    // Success needs both the success code and a non-empty userEmail. The data is
                    // saved to SPManager before it is handed to the view.
                    if (code== Constants.HTTP_SUCCESS&&result.getOrNull()!!.data!!.userEmail.isNotEmpty()) {
                        result.getOrNull()!!.data?.let {
                            SPManager.setUserInfo(it)
                        }
                        result.getOrNull()!!.data?.let {
                            mView!!.setUserInfo(it)
                        }
                    }else {
                        result.getOrNull()!!.message?.let {
                            mView!!.showFailed(it)
                        }
                    }
                }
            }catch (e:Exception) {
                // An exception is printed, logged and shown by the view as a network error.
                e.printStackTrace()
                LogUtils.i("异常信息","获取用户信息异常信息为："+e.message)
                withContext(Dispatchers.Main) { mView?.showFailed(App.context.getString(R.string.net_connect_error)) }
            }
        }
    }

    override fun getDeviceList() {
        GlobalScope.launch {
            try {
                val result = Result.success(ApiHelper.deviceService.getDeviceList())
                withContext(Dispatchers.Main) {
                    // The response code decides the branch. When data is null, the view is not
                    // called at all.
                    if (result.isSuccess&&result.getOrNull()!!.code== Constants.HTTP_SUCCESS) {
                        result.getOrNull()!!.data?.let {
                            mView!!.deviceList(it)
                        }

                    }else {
                        result.getOrNull()!!.message?.let {
                            mView!!.showFailed(it)
                        }
                    }
                }
            }catch (e:Exception) {
                e.printStackTrace()
                LogUtils.i("获取设备列表","设备列表异常信息为："+e)
                withContext(Dispatchers.Main) { mView?.showFailed(App.context.getString(R.string.net_connect_error)) }
            }
        }
    }
}
