/*
 * Requests one page of help items of a given type and passes the outcome to the attached view. The
 * parameters go into a map that createRequestBody turns into the request body. The call is
 * composed with bindOb, and onBegin registers its disposable through bindRxCycleLife.
 */
package com.td.hyperlink.ui.user.help.fragment

import android.annotation.SuppressLint
import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap

class HelpTabPresenter:BasePresenterImpl<HelpTabContract.View>(),HelpTabContract.Presenter{
    @SuppressLint("CheckResult")
    override fun getHelpTypeList(type: String,page:Int,size:Int) {
        val parms: MutableMap<String, Any> = HashMap()
        parms["helpTypeCode"] = type
        parms["page"] = page
        parms["size"] = size
        ApiHelper.helpService.getHelpTypeList(createRequestBody(parms))
            .compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<ArrayList<HelpTypeItemBean>>> {
                override fun onData(data: BaseData<ArrayList<HelpTypeItemBean>>) {
                    LogUtils.i("------------","type为："+type+",返回的数据为："+data)
                    // A success code with a non-null list goes to setTypeList. Any other code
                    // reports the server message, but only when that message is non-null.
                    if (data.code == Constants.HTTP_SUCCESS) {
                        data.data?.let { mView!!.setTypeList(it) }
                    } else {
                        data.message?.let { mView!!.showFailed(it) }
                    }
                }

                override fun onError(error: ErrorResult) {
                    LogUtils.i("--------","获取帮助支持tab："+type+",返回错误信息:"+error.msg)
                    // Only error codes 11 and 12 reach the view. Other errors are only logged.
                    if (error.code == 12||error.code == 11) {
                        mView?.showFailed(error.msg)
                    }
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {
                }

            })
    }
}
