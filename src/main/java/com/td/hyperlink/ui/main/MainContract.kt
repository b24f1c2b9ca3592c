/*
 * Defines the view and presenter pair for the main screen: the presenter fetches notices, user
 * info, unread messages, node connect info and versions and reports stay time, and the view
 * receives each result through a matching callback.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.model.NodeInfoBean
import com.td.hyperlink.model.NoticeBean
import com.td.hyperlink.model.UnReadMessage
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView
import java.util.ArrayList

interface MainContract {
    interface View : BaseView {
        fun setNotice(noticeBean: NoticeBean)
        fun refreshUI(userInfoBean: UserInfoBean)
        fun setNodeInfoList(list: ArrayList<NodeInfoBean>)
        fun getConnectInfoFailed()
        fun testSuccess()
        fun showConnectExpire(info: String)
        fun showVersion(checkVersionBean: CheckVersionBean)
        fun unReadMessageResult(unReadMessage: UnReadMessage)
    }

    /**
     * Presenter bound to View through BasePresenter's type argument.
     */
    interface Presenter : BasePresenter<View> {
        fun getUnReadMsg()
        fun getNoticeInfo()
        fun getUserInfo()
        fun setReadNotice()
        fun getConnectInfo(areaCode: String, nodeName: String, type:String)

        /**
         * 上报客户端停留时间
         */
        fun reportUserStayTime(
            type: String,
            startTime: Long,
            endTime: Long
        )

        fun checkVersion()
    }
}
