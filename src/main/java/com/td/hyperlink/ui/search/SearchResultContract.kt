/*
 * Pairs the search view and presenter: searchInfo asks for one page, and the results return
 * through resultSearch.
 */
package com.td.hyperlink.ui.search

import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface SearchResultContract {


    interface View : BaseView {
        fun resultSearch(list: ArrayList<HelpTypeItemBean>)
    }

    interface Presenter : BasePresenter<View> {
        fun searchInfo(info:String,page:Int)
    }
}
