/*
 * Defines the VIP info screen's MVP contract: the presenter issues offline, user-info and
 * device-list requests, and the view receives the matching results.
 */
package com.td.hyperlink.ui.user.vip

import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.model.VipDataBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface VipInfoContract {
    interface View :BaseView {
        fun offlineResult()
        fun setUserInfo(bean: UserInfoBean)
        fun deviceList(data: VipDataBean)

    }
    interface Presenter :BasePresenter<View> {
        fun offlineDevice(deviceToken:String)
        fun getUserInfo()
        fun getDeviceList()

    }
}
