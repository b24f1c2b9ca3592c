/*
 * Sends the notice-list and clear requests through ApiHelper's help service and turns each
 * BaseData reply into a view callback. Both calls take the same path. They bind to the lifecycle
 * with bindOb, keep only the first emission in each one-second window, and pass the Disposable to
 * bindRxCycleLife when the subscription begins. A success code then goes to the view, and any
 * other code's message goes to showFailed. Errors from the list call itself go to showFailed too,
 * while those from the clear call are only logged.
 */
package com.td.hyperlink.ui.notice

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ServerNoticeBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class NoticePresenter : BasePresenterImpl<NoticeContract.View>(),NoticeContract.Presenter{

    override fun getNoticeList(page: Int, size: Int) {
        // page and size go into a map that createRequestBody turns into the request body.
        val params = HashMap<String,Any>()
        params["page"] = page
        params["size"] = size
        ApiHelper.getHelpService().getNoticeList(createRequestBody(params))
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object :SimpleOb<BaseData<ArrayList<ServerNoticeBean>>>{
                override fun onData(data: BaseData<ArrayList<ServerNoticeBean>>) {
                    // A success code with null data reaches the view as an empty page.
                    if (data.code == Constants.HTTP_SUCCESS){
                        (data.data ?: ArrayList()).let {
                            mView!!.serverNoticeList(it)
                        }
                    }else{
                        // A failed reply without a message still reaches the view, with a general one.
                        (data.message ?: App.context.getString(R.string.customer_list_error)).let {
                            mView!!.showFailed(it)
                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----服务通知----","通知列表异常信息：$error")
                    mView!!.showFailed(error.msg)
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}

            })
    }

    override fun clearNotice() {
        ApiHelper.getHelpService().clearNotice()
            .compose(bindOb())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object :SimpleOb<BaseData<String>>{
                override fun onData(data: BaseData<String>) {
                    if (data.code == Constants.HTTP_SUCCESS){
                       // Only the code is checked here; the string payload is not read.
                       mView!!.clearResult()
                    }else{
                        data.message?.let {
                            mView!!.showFailed(it)
                        }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("----清除通知----","清除通知异常信息：$error")
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {}

            })
    }


}
