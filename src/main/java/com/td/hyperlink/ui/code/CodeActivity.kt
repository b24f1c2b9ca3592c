/*
 * Drives the email verification-code screen: it reads the email, flow type and (for registration)
 * password from the launching Intent, asks the presenter to send a code, and reacts to the
 * presenter's callbacks by updating the tip text and background. A successful send records
 * sendTime and starts a 60-second resend countdown. On confirm, the entered code either registers
 * the account or is verified and handed on to the password-update screen. onResume compares
 * sendTime against a ten-minute validity window to flag expired codes.
 */
package com.td.hyperlink.ui.code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.databinding.ActivityCodeBinding
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.password.UpdatePasswordActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.TimeUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Implements the View callbacks the presenter invokes; lifecycle binding is on, so the countdown
 * subscription is tied to this screen.
 */
class CodeActivity : MvpBaseActivity<ActivityCodeBinding, CodeContract.View, CodePresenter>(),
    CodeContract.View, RxHelper {

    companion object {
        /**
         * Copies every extra in the bundle into the Intent; callers must include the email and
         * type keys that initData reads.
         */
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, CodeActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Set only by sendEmailResult; zero means no code has been sent yet, which onResume treats as
     * nothing to expire.
     */
    var sendTime = 0L

    var code = ""
    var email = ""
    var pwd = ""
    /**
     * Chooses between register and verify paths in initData and the confirm button handler.
     */
    var type = ""
    var timeText = ""  //10分钟倒计时


    override fun initPresenter(): CodePresenter {
        return CodePresenter()
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    /**
     * The !! calls mean a missing email or type extra, or a missing password extra in the register
     * flow, throws here rather than continuing with empty values.
     */
    override fun initData() {
        intent.apply {
            this.getStringExtra(Constants.EMAIL)!!.let {
                email = it
            }
            this.getStringExtra(Constants.EMAIL_TYPE)!!.let {
                this@CodeActivity.type = it
            }
            if (this@CodeActivity.type == VerifyCodeType.REGISTER) {
                this.getStringExtra(Constants.REGISTER_PASSWORD)!!.let {
                    pwd = it
                }
                viewBinding!!.tvTotal.text = "/2"
            } else {
                viewBinding!!.tvTotal.text = "/3"
            }
        }
        // When offline, no request is made and only the error tip is shown.
        if (!NetUtil.isNetworkConnected(this)) {
            getCodeError()
        } else {
            presenter!!.sendEmail(email, type)
        }
    }


    override fun initListener() {
        viewBinding!!.back.setOnClickListener {
            finish()
        }
        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }
        viewBinding!!.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Normalised to trimmed upper case, so " abc12" is stored as "ABC12" before
                // sending.
                code = viewBinding!!.codeView.text.toString().trim().uppercase()
                // The confirm button is enabled only from five characters on: "ABC1" stays
                // disabled, "ABC12" enables it.
                viewBinding!!.tvSure.isEnabled = !(code.isEmpty() || code.length < 5)
            }

        })

        // Resending clears the old input first, so a stale code is never submitted with the new
        // one.
        viewBinding!!.tvSendEmail.doubleClickView().subscribe {
            viewBinding!!.codeView.setText("")
            presenter!!.sendEmail(email, type)
        }
        viewBinding!!.tvSure.doubleClickView().subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            if (type == VerifyCodeType.REGISTER) {
                val name = email.split("@")
                presenter!!.register(email, name[0], pwd, code, type)
            } else {
                presenter!!.verifyEmailCode(email, code, type)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume; once more than 600000 ms have passed since the last send, the
        // tip switches to timeout and the input is cleared.
        if (sendTime > 0) {
            val sendEndTime = System.currentTimeMillis()
            if (sendEndTime - sendTime > 600000L) {
                //验证码超时
                viewBinding!!.tvTip.text = resources.getString(R.string.code_timeout_tip)
                viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
                viewBinding!!.codeView.setText("")
            }
        }
    }


    var times = 60L //重发倒计时秒数
    /**
     * Emits 0 through times-1, once per second, then completes and onEnd restores the button.
     */
    private fun startTime() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(times)
            .compose(bindOb())
            .subscribe(
                object : SimpleOb<Long> {
                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                    }

                    override fun onData(data: Long) {
                        viewBinding!!.tvSendEmail.isEnabled = false
                        // Shows seconds left as times - data - 1, so with times 60 the label
                        // counts 59 on the first tick down to 0 on the last.
                        viewBinding!!.tvSendEmail.text =
                            String.format(
                                resources.getString(R.string.reset_send_email),
                                times - data - 1
                            )
                    }

                    override fun onEnd() {
                        viewBinding!!.tvSendEmail.isEnabled = true
                        viewBinding!!.tvSendEmail.text = resources.getString(R.string.send)
                    }

                    override fun onError(error: ErrorResult) {
                        LogUtils.i("-----", "60秒倒计时异常信息：" + error.msg)
                    }
                }
            )
    }


    override fun getCodeError() {
        viewBinding!!.tvTip.text = resources.getString(R.string.code_error)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
    }

    override fun sendEmailResult() {
        // Recorded here so onResume can measure the ten-minute window from this send.
        sendTime = System.currentTimeMillis()
        timeText = TimeUtil.setTimeOutStr(600000L)
        viewBinding!!.tvTip.text =
            String.format(resources.getString(R.string.send_code_tip), timeText)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_shape)
        //开始计时
        startTime()
    }

    override fun verifyResult() {
        showToast(resources.getString(R.string.verify_success))
        val bundle = Bundle()
        bundle.putString(Constants.EMAIL, email)
        bundle.putString(Constants.VERIFYCODE, code)
        UpdatePasswordActivity.start(this, bundle)
        finish()
    }

    /**
     * Reuses timeText from the last successful send, so the tip is formatted with an empty time if
     * no send has succeeded.
     */
    override fun verifyError(info: String) {
        showToast(info)
        viewBinding!!.tvTip.text =
            String.format(resources.getString(R.string.input_code_error_tip), timeText)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
    }

    /**
     * Stops the running service before saving the new account and password, then opens the main
     * screen, logs a "register" analytics event and closes this one.
     */
    override fun registerSuccess() {
        //注册成功
        if (XRayServiceManager.isRunning()) {
            XRayServiceManager.stopService(true)
            Constants.CONNECTING = false
            Thread.sleep(1000)
        }
        SPManager.setAccount(email)
        SPManager.setPassword(pwd)
        MainActivity.start(this)
        val map: MutableMap<String, Any> = HashMap()
        map["info"] = "用户注册"
        AppsFlyerLib.getInstance().logEvent(this, "register", map)
        finish()
    }

    override fun remainingTimeResult(time: Long) {
        viewBinding!!.tvTip.text =
            String.format(resources.getString(R.string.send_code_tip), TimeUtil.setTimeOutStr(time))
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_shape)
    }

    /**
     * Clears the input so the user must request and enter a fresh code.
     */
    override fun verifyTimeOut(info: String) {
        showToast(info)
        viewBinding!!.tvTip.text = resources.getString(R.string.code_timeout_tip)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
        viewBinding!!.codeView.setText("")
    }


    /**
     * Returns false, opting this screen out of the base class network check; initData does its own
     * check instead.
     */
    override fun isCheckNet(): Boolean {
        return false
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }


    override fun showProgress() {
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }

}
