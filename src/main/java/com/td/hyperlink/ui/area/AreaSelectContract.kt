/*
 * Declares the area selection screen's MVP pair: the presenter loads areas by a type string, and
 * the view receives the list or shows an error layout.
 */
package com.td.hyperlink.ui.area

import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface AreaSelectContract {

    interface View : BaseView {
        fun setAreaList(data: ArrayList<AreaBean>)
        fun showErrorLayout()
    }

    interface Presenter : BasePresenter<View> {
        fun getAreaList(type: String)
    }

}
