/*
 * Pairs a presenter that requests and checks email codes with View callbacks it reports to: send
 * success, send failure, verification success, mismatch with a message, or timeout.
 */
package com.td.hyperlink.ui.verification

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface EmailVerificationContract {
    interface View : BaseView {
        fun sendEmailResult() // 邮箱发送成功
        fun getCodeError() // 邮箱发送失败
        fun verifyResult() // 邮箱验证成功
        fun verifyError(info:String) // 邮箱验证失败
        fun verifyTimeOut(info:String) // 验证超时
    }

    interface Presenter : BasePresenter<View>{
        fun getVerificationCode( email: String, type: String)
        fun verifyEmailCode(email: String, code: String, type: String)
    }
}
