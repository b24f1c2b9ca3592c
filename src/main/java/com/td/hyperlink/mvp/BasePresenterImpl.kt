/*
 * Keeps the attached view and one CompositeDisposable that gathers Rx subscriptions. attachView
 * creates the container, bindRxCycleLife adds to it, and detachView or clearCompositeDisposable
 * empties it. attachView must run before bindRxCycleLife, or subscriptions are only logged and not
 * tracked.
 */
package com.td.hyperlink.mvp

import com.common.log.LogUtils
import com.td.hyperlink.util.GsonUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

abstract class BasePresenterImpl<V : BaseView> : BasePresenter<V>, RxHelper {

    var mView: V? = null

    override fun attachView(view: V) {
        mView = view
        // clear() leaves the container usable, so a later attach reuses the same instance.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
    }

    override fun detachView() {
        if (compositeDisposable != null) {
            compositeDisposable!!.clear()
        }
    }

    private var compositeDisposable: CompositeDisposable? = null
    fun bindRxCycleLife(disposable: Disposable?) {
        if (compositeDisposable != null) {
            compositeDisposable!!.add(disposable!!)
        } else {
            // Reached when called before attachView, and the subscription then runs untracked.
            LogUtils.e("----------", "compositeDisposable为空,rx生命周期管理失败")
        }
    }

    fun clearCompositeDisposable() {
        if (compositeDisposable != null) {
            if (!compositeDisposable!!.isDisposed) compositeDisposable!!.clear()
        }
    }

    /**
     * 根据 map 创建 JSON 的 RequestBody
     */
    open fun createRequestBody(map: Map<String, Any>): RequestBody {
        // Serializes the map through GsonUtil and labels the body as UTF-8 JSON.
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), GsonUtil.mapToJson(map))
    }

    /**
     * 创建 json  的 RequestBody
     */
    fun createRequestBody(any: Any): RequestBody {
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), GsonUtil.objectToJson(any))
    }

    /** Extension form of createRequestBody, for callers that write map.createRequestBody(). */
    @JvmName("requestBodyOf")
    fun Map<String, Any>.createRequestBody(): RequestBody = createRequestBody(this)
}
