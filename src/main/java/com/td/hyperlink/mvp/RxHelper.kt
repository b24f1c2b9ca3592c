/*
 * Supplies Rx transformers that move subscription work onto ExecutorsHelper's shared pool. The
 * first two also deliver results on the Android main thread. The third leaves delivery on the
 * pool's worker threads, which suits chained background steps. BasePresenterImpl mixes this
 * interface in for presenters.
 */
package com.td.hyperlink.mvp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

interface RxHelper {
    /**
     * 线程管理（Flowable）
     */
    fun <T> bindFlow(): FlowableTransformer<T, T> {
        return FlowableTransformer { flowable: Flowable<T> ->
            flowable
                .subscribeOn(Schedulers.from(ExecutorsHelper.threadPool!!))
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 线程管理
     */
    fun <T> bindOb(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream: Observable<T> ->
            upstream
                .subscribeOn(Schedulers.from(ExecutorsHelper.threadPool!!))
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 线程管理
     */
    fun <T> bindObNoObThread(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream: Observable<T> ->
            upstream.subscribeOn(
                Schedulers.from(ExecutorsHelper.threadPool!!)
            )
        }
    }
}
