/*
 * Defines the two sides of the notice screen: the presenter fetches pages or clears notices, and
 * it answers through the view callbacks.
 */
package com.td.hyperlink.ui.notice

import com.td.hyperlink.model.ServerNoticeBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface NoticeContract {

    interface View : BaseView{
        fun serverNoticeList(data:ArrayList<ServerNoticeBean>)
        fun clearResult()
    }

    interface Presenter:BasePresenter<View>{
        fun getNoticeList(page:Int,size:Int)
        fun clearNotice()
    }


}
