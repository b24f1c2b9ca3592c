/*
 * Drives email sign-up: sendEmail requests a code, verifyEmailCode checks it, and register submits
 * the account with the code. Each method puts its fields in a HashMap under the server's field
 * names and passes it through createRequestBody to a loginService call. The result goes through
 * bindOb, then throttleFirst, and then to an anonymous SimpleOb that turns the server's code into
 * calls on mView. Several callbacks dereference mView with !!, so a view must be attached while a
 * request is running.
 */
package com.td.hyperlink.ui.code

import com.common.log.LogUtils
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

class CodePresenter :BasePresenterImpl<CodeContract.View>(),
    CodeContract.Presenter{
    /**
     * Sends all five fields in one request. On HTTP_SUCCESS, the string in data becomes the stored
     * JWT, so a success response with null data throws inside onData.
     */
    override fun register(
        email: String,
        userName: String,
        password: String,
        code: String,
        type: String
    ) {
        val map = HashMap<String, Any>()
        map["userEmail"] = email
        map["userName"] = userName
        map["userPassword"] = password
        map["verifyCode"] = code
        map["verifyType"] = type
        // throttleFirst passes the first item and drops any others that arrive within one second
        // after it. bindOb is composed before it, so bindOb's transformation applies first.
        ApiHelper.loginService.register(map.createRequestBody())
            .compose(bindOb())
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    LogUtils.i("--------", "注册接口成功返回信息:$data")
                    when (data.code) {
                        Constants.HTTP_SUCCESS -> {
                            // Login state is written before registerSuccess, so the view already
                            // sees loginStatus true and the new JWT; code is reset to 0.
                            SPManager.loginStatus = true
                            SPManager.JWT = data.data!!
                            SPManager.code = 0
                            mView?.registerSuccess()
                        }
                        // verification code timed out
                        1022 -> {
                            // This observer's onEnd is empty, so each failure branch hides the
                            // progress itself. A null message skips the view call.
                            mView!!.hideProgress()
                            data.message?.let { mView!!.verifyTimeOut(it) }
                        }
                        else -> {
                            // Every other server code, known or not, goes to verifyError, but only
                            // when a message is present.
                            mView!!.hideProgress()
                            data.message?.let { mView?.verifyError(it) }

                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    mView!!.hideProgress()
                    LogUtils.i("--------", "注册接口返回错误信息:${error.msg}")
                    // Only codes 12 and 11 reach the view, both through showFailed. Any other code
                    // is logged and then dropped once progress is hidden.
                    when (error.code) {
                        12 -> {
                            mView?.showFailed(error.msg)
                        }
                        11 -> {
                            mView?.showFailed(error.msg)
                        }
                    }
                }

                override fun onEnd() {

                }


            })

    }

    /**
     * Requests a code with no progress indicator. On success it calls sendEmailResult without
     * reading data.
     */
    override fun sendEmail(email: String, type: String) {
        val map = HashMap<String, Any>()
        map["userEmail"] = email
        map["verifyType"] = type
        ApiHelper.loginService.sendEmail(
            map.createRequestBody()
        )
            .compose(bindOb())
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onData(data: BaseData<String>) {
                    if (data.code == Constants.HTTP_SUCCESS)
                        mView?.sendEmailResult()
                    else
                        data.message?.let { mView?.showFailed(it) }

                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----", "邮箱验证错误信息：${error.msg}")
                    // Every error from the request ends in getCodeError, whatever its code.
                    mView!!.getCodeError()
                }

                override fun onEnd() {

                }

            })
    }

    /**
     * Checks a code without registering and writes nothing to SPManager. register takes the code
     * again as its own argument.
     */
    override fun verifyEmailCode(email: String, code: String, type: String) {
        val map = HashMap<String, Any>()
        map["userEmail"] = email
        map["verifyCode"] = code
        map["verifyType"] = type
        ApiHelper.loginService.verifyEmailCaptcha(map.createRequestBody())
            .compose(bindOb())
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    when (data.code) {
                        Constants.HTTP_SUCCESS -> {
                            mView?.verifyResult()
                        }
                        // verification code timed out
                        1022 -> {
                            data.message?.let { mView!!.verifyTimeOut(it) }
                        }
                        else -> {
                            data.message?.let { mView?.verifyError(it) }
                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----", "邮箱验证错误信息：${error.msg}")
                    when (error.code) {
                        12 -> {
                            mView?.showFailed(error.msg)
                        }
                        11 -> {
                            mView?.showFailed(error.msg)
                        }
                    }
                }

                override fun onEnd() {
                    // Unlike in register, the timeout and error branches here leave hiding the
                    // progress to this callback.
                    mView!!.hideProgress()
                }

            })
    }
}
