/*
 * Sends a new user name to the user service as a one-field request body and passes the reply to
 * the view. The call goes through bindOb and a one-second throttleFirst. The subscriber registers
 * its disposable for lifecycle cleanup, shows progress when it starts and hides it at the end. A
 * reply counts as success only when its code equals Constants.HTTP_SUCCESS; otherwise the server
 * message, if present, is shown.
 */
package com.td.hyperlink.ui.user.updateUserInfo

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb

import io.reactivex.rxjava3.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

class UpdateUserInfoPresenter : BasePresenterImpl<UpdateUserInfoContract.View>(), UpdateUserInfoContract.Presenter {
    override fun updateUserInfo(info: String) {
        val map = HashMap<String, Any>()
        map["userName"] = info
        ApiHelper.userService.updateUserInfo(map.createRequestBody())
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView?.updateSuccess()
                    } else {
                        // A failed reply with a null message shows nothing to the user.
                        data.message?.let { msg ->
                            mView?.showFailed(msg)
                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----", "修改用户信息错误：${error.msg}")
                    // Only error codes 11 and 12 are shown to the user; every other error is only
                    // logged.
                    if (error.code == 12 || error.code == 11) {
                        mView?.showFailed(error.msg)
                    }
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })

    }
}
