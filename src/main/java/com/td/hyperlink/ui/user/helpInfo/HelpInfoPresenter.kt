/*
 * Sends a like request for a help item and reports the outcome to the attached view. like packs
 * its three arguments into a map and posts it through the help service. The observer shows
 * progress when it subscribes. It then calls likeResult on success or shows the server message
 * otherwise, and hides progress at the end.
 */
package com.td.hyperlink.ui.user.helpInfo

import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class HelpInfoPresenter: BasePresenterImpl<HelpInfoContract.View>(), HelpInfoContract.Presenter {
    override fun like(helpId: String, type: String, info: String) {
        val map = HashMap<String, String>()
        // The arguments travel under the keys helpId, likeIs and likeNotMessage, so type is sent
        // as likeIs and info as likeNotMessage.
        map["helpId"] = helpId
        map["likeIs"] = type
        map["likeNotMessage"] = info
        // throttleFirst passes the first emission and drops any others that arrive within one
        // second of it.
        ApiHelper.getHelpService().like(createRequestBody(map)).compose(bindOb())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object : SimpleOb<BaseData<String>> {
                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                        mView!!.showProgress()
                    }

                    override fun onData(data: BaseData<String>) {
                        LogUtils.i("------------","点赞接口返回结果为：$data")
                        when(data.code){
                            Constants.HTTP_SUCCESS->{
                                mView!!.likeResult()
                            }
                            else->{
                                // A failed response with a null message shows nothing to the user.
                                data.message?.let {
                                    mView!!.showFailed(it)
                                }
                            }
                        }
                    }
                    override fun onError(error: ErrorResult) {
                        LogUtils.i("------------","点赞接口错误信息为："+error.msg)
                        when(error.code){
                            // Only error codes 12 and 11 reach the user; any other error is only
                            // logged.
                            12,11->{
                                mView?.showFailed(error.msg)
                            }
                            else->{
                            }
                        }
                    }

                    override fun onEnd() {
                        mView!!.hideProgress()
                    }

                })
    }


}
