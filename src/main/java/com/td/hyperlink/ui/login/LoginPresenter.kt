/*
 * Runs three login requests: image captcha fetch, captcha check and email login. Each builds a
 * HashMap of parameters, turns it into a body with createRequestBody, composes the observable with
 * bindOb and lets only the first emission per second through. A SimpleOb then passes its
 * Disposable to bindRxCycleLife and maps the server code onto view callbacks. A successful login
 * also stores session state in SPManager. Transport errors are always logged, but they reach the
 * user only for codes 11 and 12.
 */
package com.td.hyperlink.ui.login

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LoginPresenter: BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter{

    /**
     * Sends the captcha id; a success with data hands the captcha bean to setImageCaptcha, and
     * otherwise the server message, if any, goes to showFailed.
     */
    override fun getImageCaptcha(id: String) {
        val params = HashMap<String, String>()
        params["id"] = id
        val observable = ApiHelper.getLoginService().getImageCaptcha(createRequestBody(params))
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
        observable.subscribe(object : SimpleOb<BaseData<ImageCaptchaBean>> {
            override fun onData(data: BaseData<ImageCaptchaBean>) {
                if (data.code == Constants.HTTP_SUCCESS) {
                    data.data?.let { mView?.setImageCaptcha(it) }
                } else {
                    data.message?.let { mView?.showFailed(it) }
                }
            }

            override fun onBegin(d: Disposable) {
                bindRxCycleLife(d)
            }

            override fun onEnd() {
                mView!!.hideProgress()
            }
            override fun onError(error: ErrorResult) {
                LogUtils.i("--------", "注册接口返回错误信息:" + error.msg)
                // Codes other than 11 and 12 are only logged, so the user sees no message for
                // them.
                if (error.code == 12 || error.code == 11) {
                    mView?.showFailed(error.msg)
                }
            }
        })

    }
    /**
     * Credentials are sent under the keys userEmail and userPassword, and the view's progress
     * indicator is shown when the subscription begins.
     */
    override fun login(email:String,password: String) {
        val params = HashMap<String, String>()
        params["userEmail"] = email
        params["userPassword"] = password
        val observable = ApiHelper.getLoginService().login(createRequestBody(params))
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
        observable.subscribe(object : SimpleOb<BaseData<String>> {
            override fun onData(data: BaseData<String>) {
                when(data.code){
                    Constants.HTTP_SUCCESS -> {
                        // Session state is written before loginResult so the view finds the JWT,
                        // the logged-in flag and code reset to 0 when it reacts; a null token
                        // skips only setJWT.
                        data.data?.let { SPManager.setJWT(it) }
                        SPManager.setLoginStatus(true)
                        SPManager.code = 0
                        mView?.loginResult()
                    }
                    // Code 1011 passes the server message to showDeviceDialog, 1002 calls
                    // accountNotExist without a message, and any other code falls through to
                    // showFailed.
                    1011 -> data.message?.let { mView!!.showDeviceDialog(it) }
                    1002 ->  mView!!.accountNotExist()

                    else -> {
                        data.message?.let { mView?.showFailed(it) }
                    }
                }
            }

            override fun onBegin(d: Disposable) {
                bindRxCycleLife(d)
                mView!!.showProgress()
            }

            override fun onEnd() {
            }
            override fun onError(error: ErrorResult) {
                LogUtils.i("--------", "登录接口返回错误信息:" + error.msg)
                mView?.hideProgress()
                if (error.code == 12 || error.code == 11) {
                    mView?.showFailed(error.msg)
                }
            }
        })
    }

    /**
     * Sends the captcha id and the typed value as verifyValue; any non-success code calls
     * verifyFailed and shows no server message.
     */
    override fun verifyImageCode(id: String, code: String) {
        val params = HashMap<String, String>()
        params["id"] = id
        params["verifyValue"] = code
        val observable = ApiHelper.getLoginService().verifyImageCaptcha(createRequestBody(params))
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
        observable.subscribe(object : SimpleOb<BaseData<String>> {
            override fun onData(data: BaseData<String>) {
                if (data.code == Constants.HTTP_SUCCESS) {
                    mView?.verifySuccess()
                } else {
                    mView?.verifyFailed()
                }
            }

            override fun onBegin(d: Disposable) {
                bindRxCycleLife(d)
            }

            override fun onEnd() {
            }
            override fun onError(error: ErrorResult) {
                LogUtils.i("--------", "校验图片验证码返回错误信息:" + error.msg)
                mView?.hideProgress()
                if (error.code == 12 || error.code == 11) {
                    mView?.showFailed(error.msg)
                }
            }
        })
    }


}
