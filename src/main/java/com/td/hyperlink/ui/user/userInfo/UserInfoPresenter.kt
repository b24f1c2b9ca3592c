/*
 * Runs three account requests and passes their results to the attached view. Log-out uses an
 * RxJava stream whose subscription is bound to the presenter lifecycle. User info and account
 * deletion call suspend service methods in GlobalScope coroutines and switch to the main
 * dispatcher before touching the view. A successful log-out clears the stored JWT and verify flag
 * before the view is told.
 */
package com.td.hyperlink.ui.user.userInfo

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
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoPresenter : BasePresenterImpl<UserInfoContract.View>(), UserInfoContract.Presenter {

    override fun logOut() {
        //退出登录请求
        ApiHelper.loginService.logOut()
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onError(error: ErrorResult) {
                    LogUtils.i("-----","退出登录的错误信息：${error.msg}")
                    // Every error shows its message in the view, which also hides the progress.
                    mView?.showFailed(error.msg)
                }

                override fun onBegin(d: Disposable) {
                    mView!!.showProgress()
                    bindRxCycleLife(d)
                }

                override fun onEnd() {
                }

                override fun onData(data: BaseData<String>) {
                    if (data.code == Constants.HTTP_SUCCESS) {
                        // Credentials are cleared before logOutResult, so the view already sees a
                        // logged-out state when it reacts.
                        SPManager.setJWT("")
                        SPManager.setVerifyState(false)
                        mView?.logOutResult()
                    } else {
                        // A non-success response with a null message gives the view no feedback at
                        // all.
                        data.message?.let { mView?.showFailed(it) }
                    }
                }

            })
    }

    override fun getUserInfo() {
        GlobalScope.launch {
            try {
                val result = Result.success(ApiHelper.userService.getUserInfo())
                LogUtils.i("返回结果", "获取用户信息结果为：${result}")
                val baseData = result.getOrNull()!!
                val code = baseData.code
                // Both the SPManager write and the view update run on the main thread.
                withContext(Dispatchers.Main) {
                    // A success code with an empty userEmail counts as a failure and is only
                    // logged.
                    if (code == Constants.HTTP_SUCCESS && baseData.data!!.userEmail.isNotEmpty()) {
                        baseData.data?.let { SPManager.setUserInfo(it) }
                        baseData.data?.let { mView!!.setUserInfo(it) }
                    } else {
                        LogUtils.i("失败信息", "获取用户信息失败信息：${baseData.message}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.i("异常信息","获取用户信息异常信息为：${e.message}")
            }

        }
    }

    override fun logOff() {
        GlobalScope.launch {
            try {
                val baseData = ApiHelper.loginService.logOff()!!
                withContext(Dispatchers.Main) {
                    // Any other code shows the server message, when there is one.
                    if (baseData.code == Constants.HTTP_SUCCESS) {
                        mView!!.logOffResult()
                    } else {
                        baseData.message?.let { mView?.showFailed(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.i("注销账号", "注销账号异常信息为：$e")
                withContext(Dispatchers.Main) { mView?.showFailed(App.context.getString(R.string.net_connect_error)) }
            }

        }

    }

}
