/*
 * Requests help categories from the help service and reports the outcome to the attached view. The
 * progress dialog is shown when the subscription begins and hidden in onEnd. A success code
 * delivers the type list to setHelpType, while other responses with a message, and selected error
 * codes, reach showFailed.
 */
package com.td.hyperlink.ui.user.help

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.HelpTypeBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb

import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 描述:HelpPresenter
 */
class HelpPresenter: BasePresenterImpl<HelpContract.View>(), HelpContract.Presenter  {
    override fun getHelpInfo() {
        ApiHelper.helpService
            .getHelpType()
            .compose(bindOb()).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<HelpTypeBean>> {
                override fun onBegin(d: Disposable) {
                    // The disposable is registered before progress is shown, so the subscription
                    // is tied to the presenter's lifecycle from its first callback.
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<HelpTypeBean>) {
                    LogUtils.i("--------", "帮助信息返回的结果为：$data")
                    if (data.code == Constants.HTTP_SUCCESS) {
                        mView?.setHelpType(data.data!!.type)
                    } else if (data.message != null) {
                        mView!!.showFailed(data.message!!)
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------", "帮助信息请求错误为：${error.msg}")
                    // Errors with any other code are only logged, so the view gets neither a toast
                    // nor the error layout from them.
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
