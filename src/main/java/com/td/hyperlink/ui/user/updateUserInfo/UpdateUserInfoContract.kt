/*
 * Pairs the nickname-update calls: the presenter receives the new name, and the view hears
 * success.
 */
package com.td.hyperlink.ui.user.updateUserInfo

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface UpdateUserInfoContract {
    interface Presenter : BasePresenter<View> {
        fun updateUserInfo(info: String)
    }

    interface View : BaseView {
        fun updateSuccess()
    }
}
