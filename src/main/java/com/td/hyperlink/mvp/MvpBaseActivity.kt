/*
 * Creates the presenter before the layout is set, attaches the activity as its view, and detaches
 * it on destroy, before the base teardown.
 */
package com.td.hyperlink.mvp

import androidx.viewbinding.ViewBinding
import com.td.hyperlink.base.BaseActivity

abstract class MvpBaseActivity<T : ViewBinding, V : BaseView, P : BasePresenterImpl<V>> : BaseActivity<T>(), BaseView {
    var pageSize = 10
    var page = 1
    var presenter: P? = null

    // Function forms of page and presenter, for callers that use them.
    @JvmName("pageOf") fun getPage(): Int = page
    @JvmName("pageTo") fun setPage(value: Int) { page = value }
    @JvmName("presenterOrNull") fun getPresenter(): P? = presenter

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
        presenter = initPresenter()
        if (presenter != null) {
            // The cast holds only if the subclass implements V.
            presenter!!.attachView(this as V)
        }
    }

    override fun onDestroy() {
        if (presenter != null) {
            presenter!!.detachView()
        }
        super.onDestroy()
    }

    abstract fun initPresenter(): P
}
