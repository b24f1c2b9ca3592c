/*
 * Defines the presenter and view pair for one help tab: the presenter fetches a page of help items
 * by type, and the view receives that list.
 */
package com.td.hyperlink.ui.user.help.fragment

import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView
import java.util.ArrayList

interface HelpTabContract {
    interface Presenter : BasePresenter<View> {
        fun getHelpTypeList(type: String,page:Int,size:Int)
    }

    interface View : BaseView {
        fun setTypeList(list: ArrayList<HelpTypeItemBean>)
    }
}
