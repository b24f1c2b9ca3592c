/*
 * Drives an email code screen: the send button asks the presenter for a code, and on
 * sendEmailResult the screen shows a validity tip and starts a 60-tick countdown that keeps that
 * button disabled. Typed input is normalised into code, which gates the confirm button, and
 * confirming passes the account, code and type to the presenter. The presenter answers through the
 * contract's View callbacks, which either change tvTip's text and background or open the result
 * screen.
 */
package com.td.hyperlink.ui.verification

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.databinding.ActivityEmailVerificationBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.ui.verificationResult.VerificationResultActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.TimeUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class EmailVerificationActivity :
    MvpBaseActivity<ActivityEmailVerificationBinding, EmailVerificationContract.View, EmailVerificationPresenter>(),
    EmailVerificationContract.View, RxHelper {
    /**
     * Sent as the type argument with both the code request and the verification call.
     */
    val type = VerifyCodeType.REGISTER// 邮箱验证类型
    /**
     * Countdown length in one-second ticks, used by startTime as the emission cap.
     */
    var times: Long = 60
    var code = ""
    var sendTime: Long = 0
    /**
     * Set by sendEmailResult and reused by verifyError, so the error tip repeats the validity text
     * shown after sending.
     */
    var timeText = ""

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, EmailVerificationActivity::class.java))
        }
    }

    private lateinit var titleBinding: IncludeBaseTitleBinding


    private fun startTime() {
        // Ticks 0 to 59 one second apart, with the first tick at once; take(times) completes the
        // stream after 60 emissions, which triggers onEnd.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(times)
                .compose(this.bindOb()).subscribe(object : SimpleOb<Long> {
                    override fun onBegin(d: Disposable) {
                        bindRxCycleLife(d)
                    }

                    override fun onData(data: Long) {
                        viewBinding!!.tvSendEmail.isEnabled = false
                        // Shows times - data - 1 seconds left, so tick 0 displays 59 and tick 59
                        // displays 0.
                        viewBinding!!.tvSendEmail.text =
                                String.format(resources.getString(R.string.reset_send_email),
                                        times - data - 1)
                    }

                    override fun onError(error: ErrorResult) {
                        LogUtils.i("-----", "60秒倒计时异常信息：" + error.msg)
                    }

                    // Runs after the last tick and makes sending possible again.
                    override fun onEnd() {
                        viewBinding!!.tvSendEmail.isEnabled = true
                        viewBinding!!.tvSendEmail.text = resources.getString(R.string.send)
                    }

                })
    }

    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.login_hint_email)
        viewBinding!!.etEmail.setText(SPManager.getAccount())
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener {
            finish()
        }

        // Both requests here use SPManager.getAccount(), not the current etEmail text.
        viewBinding!!.tvSendEmail.doubleClickView().subscribe {
            // 发送邮件
            presenter!!.getVerificationCode(SPManager.getAccount(), type)
            viewBinding!!.codeInfo.text = getString(R.string.code_tip)

        }
        viewBinding!!.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trimmed and upper-cased with Locale.ROOT so the device locale has no effect; "
                // abcde" becomes "ABCDE".
                code = viewBinding!!.codeView.text.toString().trim().uppercase(Locale.ROOT)
                // Confirm is enabled once the normalised code has at least five characters; four
                // keep it disabled.
                viewBinding!!.tvSure.isEnabled = code.isNotEmpty() && code.length >= 5
            }
        })
        viewBinding!!.tvSure.doubleClickView().subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            // Sends the code last stored by afterTextChanged, along with the stored account and
            // type.
            presenter!!.verifyEmailCode(SPManager.getAccount(), code, type)
        }
    }

    override fun initPresenter() = EmailVerificationPresenter()

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun isBindLifeCycle() = true

    override fun getCodeError() {
        viewBinding!!.tvTip.visibility = View.VISIBLE
        viewBinding!!.tvTip.text = resources.getString(R.string.code_error)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
    }

    override fun sendEmailResult() {
        viewBinding!!.tvTip.visibility = View.VISIBLE
        sendTime = System.currentTimeMillis()
        // Ten minutes in milliseconds (10 * 60 * 1000 = 600000), formatted by TimeUtil for the
        // tip.
        timeText = TimeUtil.setTimeOutStr(10 * 60 * 1000L)
        viewBinding!!.tvTip.text = String.format(resources.getString(R.string.send_code_tip), timeText)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_shape)
        // The countdown therefore starts only after the presenter reports a successful send.
        startTime()
    }

    /**
     * 邮箱验证错误
     */
    override fun verifyError(info: String) {
        showToast(info)
        viewBinding!!.tvTip.visibility = View.VISIBLE
        viewBinding!!.tvTip.text = String.format(resources.getString(R.string.input_code_error_tip), timeText)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
    }

    /**
     * 邮箱验证超时
     */
    override fun verifyTimeOut(info: String) {
        showToast(info)
        viewBinding!!.tvTip.visibility = View.VISIBLE
        viewBinding!!.tvTip.text = resources.getString(R.string.code_timeout_tip)
        viewBinding!!.tvTip.setBackgroundResource(R.drawable.bg_code_info_error_shape)
        // Clearing the entry fires afterTextChanged, which empties code and disables confirm
        // again.
        viewBinding!!.codeView.setText("")
    }

    /**
     * 邮箱验证结果
     */
    override fun verifyResult() {
        VerificationResultActivity.start(this)
        // Finishing removes this screen, so going back from the result screen does not return
        // here.
        finish()
    }
}
