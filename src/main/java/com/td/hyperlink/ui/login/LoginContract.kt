/*
 * Defines the login screen's contract: the presenter fetches and checks captchas and submits
 * credentials, and the view receives each outcome through its own callback.
 */
package com.td.hyperlink.ui.login

import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface LoginContract{
    interface View: BaseView {
        fun loginResult()
        fun setImageCaptcha(imageCaptchaBean: ImageCaptchaBean)
        fun verifySuccess()
        fun verifyFailed()
        //请求账号不存在
        fun accountNotExist()
        fun showDeviceDialog(info:String)
    }
    interface Presenter:BasePresenter<View>{
        fun getImageCaptcha(id:String)
        fun login(email:String,password:String)
        fun verifyImageCode(id:String,code:String)
    }

}
