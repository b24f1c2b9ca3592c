/*
 * Defines the contract between the verification-code screen and its presenter: the presenter sends
 * codes, verifies them or registers, and reports each outcome back through one View callback.
 */
package com.td.hyperlink.ui.code

import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

interface CodeContract {
    /**
     * Each method matches one outcome of a presenter request.
     */
    interface View: BaseView {
        //获取部分信息失败 比如出现网络错误
        fun getCodeError()

        //发送邮件成功
        fun sendEmailResult()

        //发送验证码超时
        fun verifyTimeOut(info: String)

        //验证码校验成功
        fun verifyResult()

        //验证码错误
        fun verifyError(info: String)

        //注册成功
        fun registerSuccess()

        //剩余时间
        fun remainingTimeResult(time: Long)

    }

    /**
     * Calls are asynchronous; results arrive via View methods.
     */
    interface Presenter: BasePresenter<View> {
        //发送邮件
        fun sendEmail(email: String, type: String)

        //校验验证码
        fun verifyEmailCode(email: String, code: String, type: String)

        //注册
        fun register(email: String, userName: String, password: String, code: String, type: String)
    }

}
