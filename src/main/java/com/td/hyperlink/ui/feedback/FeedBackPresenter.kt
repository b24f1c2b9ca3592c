/*
 * Sends feedback as one multipart request. The three strings become text/plain bodies and each
 * file becomes an image/jpg body keyed by its name, all passed to helpService.addFeedBack. The
 * reply goes through bindOb and a one-second throttleFirst, and then calls feedBackResult on
 * HTTP_SUCCESS or showFailed with the server's message. Nothing shows progress at the start, but
 * onEnd hides it.
 */
package com.td.hyperlink.ui.feedback

import android.util.Log
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.BasePresenterImpl
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class FeedBackPresenter : BasePresenterImpl<FeedBackContract.View>(),FeedBackContract.Presenter{

    override fun addFeedBack(contactEmail: String, msg: String, types: String,files: ArrayList<File>) {
        val fileParts = HashMap<String, RequestBody>()
        // For a file named a.jpg the key is files";filename="a.jpg. Two files with the same name
        // share one key, so only the last one is kept. An empty list sends an empty map.
        files.forEach {
            // multipart part name carries the file name
            fileParts["files\";filename=\"${it.name}"] =  it.asRequestBody("image/jpg".toMediaTypeOrNull())
        }
        ApiHelper.helpService.addFeedBack(
            contactEmail.toRequestBody(),
            msg.toRequestBody(),
            types.toRequestBody(),
            fileParts
        ).compose(bindOb())
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {

                override fun onData(data: BaseData<String>) {
                    Log.i("------", "意见反馈接口返回信息：$data")
                    if (data.code == Constants.HTTP_SUCCESS){
                        mView?.feedBackResult()
                    }else{
                        data.message?.let { mView?.showFailed(it) }
                    }
                }

                override fun onError(error: ErrorResult) {
                    Log.i("------", "意见反馈接口错误信息：${error.msg}")
                    // Only codes 12 and 11 are shown to the user; any other code is only logged.
                    when (error.code) {
                        12 -> mView?.showFailed(error.msg)
                        11 -> mView?.showFailed(error.msg)
                    }
                }

                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onEnd() {
                    mView!!.hideProgress()
                }
            })

    }

    /**
     * Member extension used for the three text parts, each sent as a text/plain body.
     */
    private fun String.toRequestBody(): RequestBody {
        return RequestBody.create("text/plain".toMediaTypeOrNull(), this)
    }
}
