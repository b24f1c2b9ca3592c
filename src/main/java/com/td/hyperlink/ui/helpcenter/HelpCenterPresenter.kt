/*
 * Fetches help center data and drives the view through each stage of the request. The call from
 * ApiHelper is composed with bindOb and throttled, then subscribed with a SimpleOb. Its onBegin
 * hands the Disposable to bindRxCycleLife and shows progress, and onEnd hides it. A success
 * payload goes to showResult, while any other code or an error shows the error layout.
 */
package com.td.hyperlink.ui.helpcenter

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.HelpCenterBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**帮助中心
 */

class HelpCenterPresenter : BasePresenterImpl<HelpCenterContract.View>(),
    HelpCenterContract.Presenter {
    override fun initServerCenter() {
        val observable = ApiHelper.getHelpService().initServeCenter()
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
        observable.subscribe(object : SimpleOb<BaseData<HelpCenterBean>> {
            override fun onBegin(d: Disposable) {
                bindRxCycleLife(d)
                mView!!.showProgress();
            }

            override fun onData(data: BaseData<HelpCenterBean>) {
               // A success code with null data shows the error layout, as any other code does.
               if (data.code == Constants.HTTP_SUCCESS){
                   data.data?.let {
                        mView!!.showResult(it);

                   } ?: mView!!.showErrorLayout()
               }else{
                   mView!!.showErrorLayout()
               }
            }

            override fun onError(error: ErrorResult) {
                LogUtils.i("---------", "服务中心数据异常："+error);
                mView!!.showErrorLayout()
            }

            override fun onEnd() {
                mView!!.hideProgress()
            }
        })

    }
}
