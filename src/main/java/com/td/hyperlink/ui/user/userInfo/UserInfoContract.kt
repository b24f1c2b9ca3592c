/*
 * Defines the MVP contract for the account screen: the presenter takes fetch, log-out and
 * account-cancel requests, and the view receives each outcome through a matching callback.
 */
package com.td.hyperlink.ui.user.userInfo

import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface UserInfoContract {
    interface Presenter : BasePresenter<View> {
        fun getUserInfo()
        fun logOut()
        fun logOff()
    }

    interface View : BaseView {
        fun setUserInfo(userInfoBean: UserInfoBean)
        fun logOutResult()
        fun logOffResult()
    }
}
