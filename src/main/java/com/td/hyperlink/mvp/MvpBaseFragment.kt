/*
 * Builds and attaches the presenter in onViewCreated, before the base fragment's handling. On
 * destroy, it detaches the presenter and drops the reference so it is rebuilt on the next view
 * creation.
 */
package com.td.hyperlink.mvp

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.td.hyperlink.base.BaseFragment

abstract class MvpBaseFragment<T : ViewBinding, V : BaseView, P : BasePresenterImpl<V>> : BaseFragment<T>(), BaseView {
    var presenter: P? = null
    var pageSize = 10

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
        }
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the presenter is already attached when the base
        // fragment's view setup runs.
        presenter = initPresenter()
        if (presenter != null) {
            presenter!!.attachView(this as V)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    abstract fun initPresenter(): P
}
