/*
 * MVP contract for the forgot-password flow: the presenter checks emails and fetches or verifies
 * image captchas, and it reports each outcome through the View callbacks.
 */
package com.td.hyperlink.ui.forgotPwd

import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface ForgotPwdContract {
    interface View : BaseView{
        fun setImageCaptcha(imageCaptchaBean: ImageCaptchaBean)
        fun verifySuccess()
        fun verifyFailed()
        fun checkFailed(msg: String)
        fun checkResult()
    }
    interface Presenter :BasePresenter<View>{
        /**
         * 获取图片验证码
         */
        fun getImageCaptcha(id: String)

        /**
         * Success calls verifySuccess, and failure calls verifyFailed.
         */
        fun verifyImageCode(id: String,code: String)

        fun checkEmail(email: String)
    }
}
