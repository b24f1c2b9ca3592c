/*
 * Defines the MVP contract for the customer chat screen. The presenter loads pages of history,
 * uploads files, and updates or clears messages, then reports back through the View callbacks.
 * Position and type are passed through unchanged so the view can find the affected row.
 */
package com.td.hyperlink.ui.user.customer

import com.td.hyperlink.model.ChatListBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface CustomerContract {

    interface View : BaseView {

        fun historyListFailed()

        fun historyListResult(chatListBean: ChatListBean)

        fun uploadFileResult(url: String, position: Int, type: String)

        fun uploadFileFail(position: Int, type: String)

        fun clearMsgResult()

        fun updateMsg()
    }

    interface Presenter : BasePresenter<View> {

        fun customerInit(email: String, page: Int, size: Int)

        fun uploadFile(path: String, position: Int, type: String)

        fun clearMsg()

        fun updateMsg(msgId: Int, state: String)
    }
}
