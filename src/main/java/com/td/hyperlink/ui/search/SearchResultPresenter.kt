/*
 * Sends a paged help search to the server and passes the reply to the bound view. The query, page
 * and a fixed page size go into a map, which becomes the request body. The call is composed with
 * bindOb and throttled. The observer shows progress when it starts, delivers the results or a
 * failure message, and hides progress in onEnd.
 */
package com.td.hyperlink.ui.search

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb

import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

class SearchResultPresenter : BasePresenterImpl<SearchResultContract.View>(),
    SearchResultContract.Presenter {

    override fun searchInfo(info: String, page: Int) {
        val map = HashMap<String, Any>()
        map["content"] = info
        map["page"] = page
        // Each page asks for at most 10 items.
        map["size"] = 10
        // throttleFirst passes the first emission and drops any further ones within the next
        // second.
        ApiHelper.helpService.searchServer(map.createRequestBody()).compose(bindOb()).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                object :
                    SimpleOb<BaseData<ArrayList<HelpTypeItemBean>>> {
                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                        mView!!.showProgress()
                    }

                    override fun onData(data: BaseData<ArrayList<HelpTypeItemBean>>) {
                        LogUtils.i("----服务搜索-----", "服务搜索的结果为：$data")
                        // A non-success code shows the message only if it is non-null. A success
                        // with null data calls neither resultSearch nor showFailed.
                        if (data.code == Constants.HTTP_SUCCESS) {
                            data.data?.let {
                                mView!!.resultSearch(it)
                            }
                        } else {
                            data.message?.let { mView!!.showFailed(it) }
                        }
                    }

                    override fun onError(error: ErrorResult) {
                        LogUtils.i("----服务搜索-----", "服务搜索的异常信息为：$error")
                        mView!!.showFailed(error.msg)
                    }

                    override fun onEnd() {
                        mView!!.hideProgress()
                    }
                })
    }
}
