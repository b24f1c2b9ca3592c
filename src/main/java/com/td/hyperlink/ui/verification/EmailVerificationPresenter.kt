/*
 * Sends and checks email verification codes for the EmailVerificationContract view. Each method
 * puts its arguments in a string map and turns the map into a request body with createRequestBody.
 * It then subscribes to a loginService call through a SimpleOb. In that subscriber, onBegin hands
 * the Disposable to bindRxCycleLife and shows progress, onEnd hides it, and onData or onError send
 * the result to a view callback. Some callbacks read mView with !!, so the view must be attached
 * when those fire.
 */
package com.td.hyperlink.ui.verification

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class EmailVerificationPresenter :
    BasePresenterImpl<EmailVerificationContract.View>(),
    EmailVerificationContract.Presenter {
    override fun getVerificationCode(email: String, type: String) {
        val params = HashMap<String, String>()
        params["userEmail"] = email
        params["verifyType"] = type
        // throttleFirst lets the first emission in each one-second window through and drops any
        // others that arrive in that window.
        ApiHelper.loginService.sendEmail(createRequestBody(params)).compose(bindOb()).throttleFirst(1,TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onData(data: BaseData<String>) {
                    // A success code goes to sendEmailResult. Any other code with a non-null
                    // message goes to showFailed, and a null message shows nothing.
                    if (data.code==Constants.HTTP_SUCCESS){
                        mView?.sendEmailResult()
                    }else if (data.message!=null){
                        mView?.showFailed(data.message!!)
                    }
                }
                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----","邮箱验证错误信息："+error.msg)
                    // Every error ends in getCodeError after its msg is logged, whatever the error
                    // code.
                    mView!!.getCodeError()
                }
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }
                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })
    }
    /**
     * 校验邮箱验证码
     */
    override fun verifyEmailCode(email: String, code: String, type: String) {
        val params = HashMap<String, String>()
        params["userEmail"] = email
        params["verifyCode"] = code
        params["verifyType"] = type
        ApiHelper.loginService.verifyEmailCaptcha(createRequestBody(params)).compose(bindOb()).throttleFirst(1,TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onData(data: BaseData<String>) {
                    // Codes other than HTTP_SUCCESS and 1022 go to verifyError. In both failure
                    // branches a null message calls nothing on the view.
                    when (data.code) {
                        Constants.HTTP_SUCCESS -> {
                            mView?.verifyResult()
                        }
                        // 验证码超时
                        1022 -> {
                            data.message?.let { mView!!.verifyTimeOut(it) }
                        }
                        else -> {
                            data.message?.let { mView?.verifyError(it) }
                        }
                    }
                }
                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----","邮箱验证错误信息："+error.msg)
                    // Only codes 12 and 11 reach the view, and both go through showFailed with
                    // msg. Any other code is only logged.
                    when (error.code) {
                        12 -> {
                            mView?.showFailed(error.msg)
                        }
                        11 -> {
                            mView?.showFailed(error.msg)
                        }
                    }
                }
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }
                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })
    }

}
