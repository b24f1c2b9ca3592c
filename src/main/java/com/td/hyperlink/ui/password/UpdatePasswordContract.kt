/*
 * Links the password screen and presenter: updateUserInfo submits email and new password;
 * updateResult reports success.
 */
package com.td.hyperlink.ui.password

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface UpdatePasswordContract {
    interface View : BaseView {
        fun updateResult()
    }

    interface Presenter : BasePresenter<View> {
        fun updateUserInfo(email: String, password: String)
    }
}
