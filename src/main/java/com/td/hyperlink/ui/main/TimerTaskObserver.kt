/*
 * Observer for a scheduled task's string response that only logs errors and data; subscription
 * start and end are ignored.
 */
package com.td.hyperlink.ui.main

import com.common.log.LogUtils
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.SimpleOb
import io.reactivex.rxjava3.disposables.Disposable

class TimerTaskObserver : SimpleOb<BaseData<String>> {
    override fun onError(error: ErrorResult) {
        LogUtils.i("----定时任务---", "定时任务错误信息：$error")
    }

    override fun onData(data: BaseData<String>) {
        LogUtils.i("----定时任务---", "定时任务返回：$data")
    }

    /**
     * The Disposable is not kept.
     */
    override fun onBegin(d: Disposable) {

    }

    /**
     * No cleanup runs when the stream ends.
     */
    override fun onEnd() {
    }

}
