/*
 * Defines the presenter contract; the default cleanup clears subscriptions only when the presenter
 * is a BasePresenterImpl.
 */
package com.td.hyperlink.mvp

interface BasePresenter<V : BaseView> {

    fun attachView(view: V)

    fun detachView()

    fun cleanAllOb() {
        if (this is BasePresenterImpl<*>) {
            this.clearCompositeDisposable()
        }
    }
}
