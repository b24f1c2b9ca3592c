/*
 * Runs the server calls behind the forgot-password screen: it fetches an image captcha, checks the
 * user's answer to it, and checks an email for a password reset. The two captcha calls use RxJava.
 * Each is tied to the presenter's lifecycle through bindOb and bindRxCycleLife, and each reports
 * back through the view's callbacks. The email check runs as a coroutine on the IO dispatcher and
 * switches to Main before it calls the view. All results go only to mView, which can be null, so
 * most view calls use safe calls.
 */
package com.td.hyperlink.ui.forgotPwd

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.base.App
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.RequestUtil

import io.reactivex.rxjava3.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForgotPwdPresenter : BasePresenterImpl<ForgotPwdContract.View>(), ForgotPwdContract.Presenter {


    override fun getImageCaptcha(id: String) {
        val params = HashMap<String, String?>()
        params["id"] = id
        val body = createRequestBody(params)
        // throttleFirst passes on the first emission and drops any others that arrive within one
        // second of it.
        ApiHelper.getLoginService().getImageCaptcha(body)
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<ImageCaptchaBean>> {

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onData(data: BaseData<ImageCaptchaBean>) {
                    // The view gets a captcha only when the code is a success and data is
                    // non-null. A failure code with a null message gives the user no feedback at
                    // all.
                    if (data.code == Constants.HTTP_SUCCESS) {
                        data.data?.let {
                            mView?.setImageCaptcha(it)
                        }
                    } else {
                        data.message?.let {
                            mView?.showFailed(it)
                        }

                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------", "注册接口返回错误信息:" + error.msg)
                    // Only error codes 11 and 12 are shown to the user. Every other error is only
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

    override fun verifyImageCode(id: String, code: String) {
        val params = HashMap<String, String?>()
        params["id"] = id
        params["verifyValue"] = code
        val body = createRequestBody(params)
        // The id sent here should match the one used to fetch the captcha, so the server knows
        // which image the verifyValue answers.
        ApiHelper.getLoginService().verifyImageCaptcha(body)
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onData(data: BaseData<String>) {
                    // Any code other than success leads to verifyFailed, with no message. The
                    // String payload is never read in either branch.
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView?.verifySuccess()
                    } else {
                        mView?.verifyFailed()
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------", "校验图片验证码返回错误信息:" + error.msg)
                    if (error.code == 12 || error.code == 11) {
                        mView?.showFailed(error.msg)
                    }
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }

            })
    }

    override fun checkEmail(email: String) {
        //协程方式处理网络请求
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val params = HashMap<String, String?>()
                params["userEmail"] = email
                // VerifyCodeType.PASSWORD tags this email check with the password verify type.
                params["verifyType"] = VerifyCodeType.PASSWORD
                val resultData =
                    ApiHelper.getLoginService().checkEmail(RequestUtil.createRequestBody(params))!!
                val code: Int = resultData.code
                // The code is read on the IO thread, and the view is only touched after switching
                // to Main.
                withContext(Dispatchers.Main) {
                    if (code == Constants.HTTP_SUCCESS) {
                        mView!!.checkResult()
                    } else {
                        resultData.message?.let {
                            mView!!.checkFailed(it)
                        }

                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // Only ConnectException and SocketTimeoutException are turned into user-facing
                    // strings. Any other exception is printed and the view gets nothing.
                    if (e is ConnectException) {//网络断开
                        mView!!.showFailed(App.context.getString(R.string.net_connect_error))
                    } else if (e is SocketTimeoutException) {//连接超时
                        mView!!.showFailed(App.context.getString(R.string.net_time_out_error))
                    }
                }
            }
        }
    }


}
