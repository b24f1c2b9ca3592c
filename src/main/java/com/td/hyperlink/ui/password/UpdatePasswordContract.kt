/*
 * Links the password screen and presenter: updatePassword submits email and new password;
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
        fun updatePassword(email: String, password: String)
    }
}
