/*
 * Pairs a feedback view, which is notified when a submission succeeds, with a presenter that
 * uploads an email, a message, a type and image files.
 */
package com.td.hyperlink.ui.feedback

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView
import java.io.File
import java.util.ArrayList

/**
 *desc   : 意见反馈
 */

interface FeedBackContract {
    interface View : BaseView {
        fun feedBackResult()
    }

    interface Presenter : BasePresenter<View> {
        fun addFeedBack(contactEmail:String, msg:String, types:String, files:ArrayList<File>)
    }
}
