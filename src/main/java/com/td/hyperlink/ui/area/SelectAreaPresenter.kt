/*
 * Requests the area list for a node type and passes the outcome to the view. The type is sent as
 * the single "nodeType" field of the request body, and the subscription is bound to the lifecycle.
 * A success code delivers the list to setAreaList; any other code shows the server message and the
 * error layout. Transport errors with codes 11 or 12 do the same, other errors are only logged,
 * and progress is shown on begin and hidden on end.
 */
package com.td.hyperlink.ui.area

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SelectAreaPresenter : BasePresenterImpl<AreaSelectContract.View>(),
    AreaSelectContract.Presenter {
    override fun getAreaList(type: String) {
        val map = mutableMapOf<String, String>()
        map["nodeType"] = type
        ApiHelper.nodeService.getAreaList(createRequestBody(map))
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<ArrayList<AreaBean>>>{
                override fun onBegin(d: Disposable) {
                    // The disposable goes to the base presenter before anything else, so the
                    // request is tied to the view's lifecycle from its start.
                    bindRxCycleLife(d)
                    mView!!.showProgress()
                }

                override fun onData(data: BaseData<ArrayList<AreaBean>>) {
                    // A success response whose data is null calls nothing on the view, so the list
                    // simply stays empty.
                    if (data.code == Constants.HTTP_SUCCESS){
                        data.data?.let { list->
                            mView?.setAreaList(list)
                        }
                    }else{
                        data.message?.let { mView?.showFailed(it) }
                        mView!!.showErrorLayout()
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("------","获取区域列表错误信息："+error)
                    // Only these two codes change the screen; every other error is just logged,
                    // which leaves the list as it was, already empty if the caller cleared it.
                    if (error.code == 12
                        || error.code == 11){
                        mView!!.showErrorLayout()
                        mView?.showFailed(error.msg)
                    }
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })
    }

}
