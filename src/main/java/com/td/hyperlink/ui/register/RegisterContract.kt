/*
 * Declares both sides of registration: the view receives captcha images, verification results and
 * registration outcomes, and the presenter sends the matching requests.
 */
package com.td.hyperlink.ui.register

import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface RegisterContract {

    interface View : BaseView {
        fun registerSuccess()

        fun setImageCaptcha(imageCaptchaBean: ImageCaptchaBean)

        fun verifySuccess()

        fun verifyFailed()

        /**
         * Gets the server message when registration comes back with a non-success code.
         */
        fun registerFailure(info: String)

    }

    interface Presenter : BasePresenter<View> {
        fun register(email: String, userName: String, password: String, code: String, type: String)

        fun getImageCaptcha(id: String)

        fun verifyImageCode(id: String, code: String)

    }
}
