/*
 * Sends an email and new password to the `forgotPwd` endpoint and reports the outcome to the view.
 * A success code calls `updateResult`. Any other code shows the server message, and transport
 * errors 11 or 12 show their own message. Progress is shown when the subscription begins and
 * hidden in `onEnd`.
 */
package com.td.hyperlink.ui.password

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

class UpdatePassWordPresenter : BasePresenterImpl<UpdatePasswordContract.View>(),
    UpdatePasswordContract.Presenter {

    override fun updatePassword(email: String, password: String) {
        val map = HashMap<String, String>()
        map["userEmail"] = email
        map["userPassword"] = password

        ApiHelper.getLoginService().forgotPwd(
            createRequestBody(map)
        )
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    // The disposable is registered through `bindRxCycleLife` before the progress
                    // indicator appears.
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    when (data.code) {
                        Constants.HTTP_SUCCESS -> {
                            mView?.updateResult()
                        }
                        else -> {
                            // If the server message is null, the function returns without any
                            // user-visible feedback.
                            val message = data.message ?: return
                            mView?.showFailed(message)
                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("------", "修改密碼接口错误信息：" + error.msg)
                    // Only these error codes are shown to the user
                    when (error.code) {
                        // All other error codes are only logged.
                        12, 11 -> {
                            mView?.showFailed(error.msg)
                        }
                    }
                }

                override fun onEnd() {
                    // `mView` is asserted non-null here, unlike the safe calls used in `onData`
                    // and `onError`.
                    mView!!.hideProgress()
                }
            })
    }
}
