/*
 * Runs the three registration requests: fetching an image captcha, checking the typed captcha, and
 * registering. Each one packs string fields into a request body, sends it through
 * ApiHelper.loginService and reports back to the view. Every subscription is handed to
 * bindRxCycleLife in onBegin, which ties it to the presenter's lifecycle. A Constants.HTTP_SUCCESS
 * code sends data to the view, and other codes bring up the server message. Errors that reach
 * onError are shown only for codes 11 and 12. Only a successful register writes login state to
 * SPManager.
 */
package com.td.hyperlink.ui.register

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

import java.util.concurrent.TimeUnit

class RegisterPresenter : BasePresenterImpl<RegisterContract.View>(),
    RegisterContract.Presenter {

    /**
     * Asks the server for a captcha image keyed by id. The result reaches the view through
     * setImageCaptcha, and a success response with null data is dropped without feedback.
     */
    override fun getImageCaptcha(id: String) {
        val params = hashMapOf<String, String>()
        params["id"] = id

        ApiHelper.loginService.getImageCaptcha(createRequestBody(params))
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<ImageCaptchaBean>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onData(data: BaseData<ImageCaptchaBean>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        data.data?.let {
                            mView?.setImageCaptcha(it)
                        }

                    } else {
                        // A non-success response with no message gives the user no feedback.
                        data.message.takeIf { it != null }?.let {
                            mView?.showFailed(it)
                        }
                    }
                }


                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------", "注册接口返回错误信息:${error.msg}")
                    // Only these error codes are shown to the user
                    if (error.code == 12 || error.code == 11) {
                        mView?.showFailed(error.msg)
                    }

                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })

    }

    override fun register(email: String, userName: String, password: String, code: String, type: String) {
        val params = hashMapOf<String, String>()
        params["userEmail"] = email
        params["userName"] = userName
        params["userPassword"] = password
        params["verifyCode"] = code
        params["verifyType"] = type


        ApiHelper.loginService.register(createRequestBody(params))
            .compose(this.bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                    // The progress indicator is shown only for registration, and it is hidden
                    // again in both onError and onEnd.
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<String>) {
                    LogUtils.i("--------", "注册接口成功返回信息:$data")
                    if (data.code == Constants.HTTP_SUCCESS) {
                        // On success, the login flag, the returned token as JWT and code 0 are all
                        // stored before the view is told, so the view already sees the saved
                        // state.
                        SPManager.setLoginStatus(true)
                        SPManager.setJWT(data.data!!)
                        SPManager.setCode(0)
                        mView?.registerSuccess()
                    } else {
                        data.message.takeIf { it != null }?.let {
                            mView?.registerFailure(it)
                        }
                    }
                }


                override fun onError(error: ErrorResult) {
                    mView!!.hideProgress()
                    LogUtils.i("--------", "注册接口返回错误信息:${error.msg}")
                    if (error.code == 12 || error.code == 11) {
                        mView?.showFailed(error.msg)
                    }

                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }

            })
    }

    /**
     * Checks the user's captcha answer for the given id. Any non-success code maps to verifyFailed
     * with no message, while failures that reach onError go through the code 11/12 filter.
     */
    override fun verifyImageCode(id: String, code: String) {
        val params = hashMapOf<String, String>()
        params["id"] = id
        params["verifyValue"] = code

        ApiHelper.loginService.verifyImageCaptcha(createRequestBody(params))
            .compose(this.bindOb())
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)

                }

                override fun onData(data: BaseData<String>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView?.verifySuccess()
                    } else {
                        mView?.verifyFailed()
                    }
                }


                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------", "校验图片验证码返回错误信息:${error.msg}")
                    if (error.code == 12 || error.code == 11) {
                        mView?.showFailed(error.msg)
                    }

                }

                // Nothing is hidden here because this request never shows progress.
                override fun onEnd() {
                }

            })
    }
}
