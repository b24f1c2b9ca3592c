/*
 * Requests the activity list from the API and routes the reply to the view. A success code
 * delivers the list, and any other code shows the server's message as a failure. The request is
 * composed with bindOb, and its subscription is handed to bindRxCycleLife when it begins.
 */
package com.td.hyperlink.ui.active

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.ActivityBean
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

/**
 * 活动中心
 */

class ActivityCenterPresenter : BasePresenterImpl<ActivityCenterContract.View>(),
    ActivityCenterContract.Presenter {
    override fun getActivityList() {
        ApiHelper.getActivityService().getActivityList()
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<ArrayList<ActivityBean>>> {
                override fun onData(data: BaseData<ArrayList<ActivityBean>>) {
                    when (data.code) {
                        Constants.HTTP_SUCCESS -> {
                            // A success reply with null data makes no view call at all, so the
                            // shown list stays as it is.
                            data.data?.let { mView!!.resultActivityList(it) }
                        }
                        else ->
                            data.message?.let { mView!!.showFailed(it) }
                    }
                }

                // Errors here are only logged, and the view is not told, so no failure toast
                // appears.
                override fun onError(error: ErrorResult) {
                    LogUtils.i("活动中心", "异常信息为：$error")
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}
            })
    }
}
