/*
 * Shows a dialog for confirming that a device goes offline by emailing a verification code to the
 * device's user. On construction it sends the code and starts a 60-second resend countdown. Typed
 * input is kept uppercased in `code`. Confirm sends it with the email for verification, and
 * success is reported through `OnCompleteListener`. Every network and timer subscription registers
 * its Disposable in `compositeDisposable`, and `dismiss` clears them all, so no callback touches
 * the views after the dialog closes.
 */
package com.td.hyperlink.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.DialogVerificationCodeViewBinding
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.DeviceBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.CustomToastUtil
import com.td.hyperlink.util.RequestUtil
import com.td.hyperlink.util.SPManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class VerificationCodeViewDialog(activity: Activity, deviceBean: DeviceBean) :
    Dialog(activity), RxHelper {

    /**
     * Set through setOnCompleteListener; if it is still null when verification succeeds, the
     * success is neither saved nor reported.
     */
    private var onCompleteListener: OnCompleteListener? = null

    var count = 0
    var info = ""
    var list = arrayListOf<String>()
    /**
     * Uppercased copy of the code field, refreshed on every edit; confirm only verifies it when it
     * has exactly 5 characters.
     */
    var code = ""
    /**
     * Countdown length in seconds, used both as the take() limit and as the start of the displayed
     * remaining time.
     */
    var times = 60L

    private var dialogVerificationCodeViewDialog: DialogVerificationCodeViewBinding? =
        DialogVerificationCodeViewBinding.inflate(layoutInflater)
    /**
     * Non-null view of the binding; the binding is never set to null in this class, so the
     * assertion holds for the dialog's lifetime.
     */
    private val dialogVerificationCodeViewDialog1 get() = dialogVerificationCodeViewDialog!!
    private var compositeDisposable: CompositeDisposable? = null//管理器

    init {
        this.setContentView(dialogVerificationCodeViewDialog!!.root)
        // The dialog cannot be closed by an outside touch or the back key, so only the cancel
        // button dismisses it here.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = this.window!!
        val display = activity.getWindowManager().defaultDisplay
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.dialogWindowAnim)
        val layoutParams = window.attributes
        //状态栏半透明
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        //导航栏半透明
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // The width is 80% of the display width, truncated; for example, a 1080 px display gives
        // 864 px.
        layoutParams.width = (display.width * 0.8).toInt()

        dialogVerificationCodeViewDialog1.title.text =
            String.format(activity.getString(R.string.offline_title), deviceBean.equipmentName)

        dialogVerificationCodeViewDialog1.info.text = setSendEmailInfo(activity)

        dialogVerificationCodeViewDialog1.cancel.setOnClickListener {
            dismiss()
        }

        dialogVerificationCodeViewDialog1.confirm.setOnClickListener {
            // Any length other than 5 (including empty) shows the error text and recolours the
            // underline instead of calling the server.
            if (code.isNotEmpty() && code.length == 5) {
                verifyCode(activity, deviceBean)
            } else {
                dialogVerificationCodeViewDialog!!.tvError.visibility = View.VISIBLE
                dialogVerificationCodeViewDialog!!.codeLine.setBackgroundColor(activity.getColor(R.color.item_line_color_3))
            }
        }

        dialogVerificationCodeViewDialog1.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Uppercasing with Locale.ROOT keeps the result independent of the device
                // language, so codes typed in lowercase still match.
                code = dialogVerificationCodeViewDialog!!.codeView.text.toString()
                    .uppercase(Locale.ROOT)

                // Clearing the field resets the error state; a non-empty wrong-length entry leaves
                // any shown error visible until the next confirm.
                if (code.isEmpty()) {
                    dialogVerificationCodeViewDialog!!.tvError.visibility = View.INVISIBLE
                    dialogVerificationCodeViewDialog!!.codeLine.setBackgroundColor(activity.getColor(R.color.light_black))
                }
            }
        })

        // Resend is disabled while a countdown runs, so a new request and timer can only start
        // after the previous countdown has ended.
        dialogVerificationCodeViewDialog1.resend.setOnClickListener {
            sendCode(activity, deviceBean)
            startTime(activity)
        }

        //订阅管理器
        compositeDisposable = CompositeDisposable()

        // These calls must run after compositeDisposable is created, because their onBegin
        // callbacks add to it with a non-null assertion.
        sendCode(activity, deviceBean)
        startTime(activity)

    }

    /**
     * 发送验证码
     */
    private fun sendCode(activity: Activity, deviceBean: DeviceBean) {
        val map = HashMap<String, String>()
        map["userEmail"] = deviceBean.userEmail
        // The same verifyType value is sent when verifying, tying the request to the code check
        // below.
        map["verifyType"] = "offline"
        ApiHelper.getLoginService().sendEmail(
            RequestUtil.createRequestBody(map)
        ).compose(bindOb())
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onError(error: ErrorResult) {

                    // A failed send is only logged; the countdown still runs, so the user waits
                    // for it before resending.
                    LogUtils.i("发送设备下线验证码异常", "异常信息为：${error.msg}")
                }

                override fun onData(data: BaseData<String>) {

                }

                override fun onBegin(d: Disposable) {
                    compositeDisposable!!.add(d)
                }

                override fun onEnd() {}
            })
    }

    /**
     * 设置邮件发送的内容
     */
    private fun setSendEmailInfo(activity: Activity): SpannableStringBuilder {
        val spannableString =
            SpannableStringBuilder(activity.getString(R.string.offline_info))

        // The stored account is appended in its own span so that only that part takes the
        // highlight colour.
        val builder = SpannableStringBuilder(SPManager.getAccount())

        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The span colours the account text and drops the default link underline; onClick
                // does nothing, so the span only affects how the text looks.
                ds.color = context.getColor(R.color.main_area)//改变颜色
                ds.isUnderlineText = false//去掉下换线
            }

            override fun onClick(widget: View) {

            }
        }, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.append(builder)

        return spannableString
    }

    /**
     * 封装按钮的点击状态的控制
     */
    @SuppressLint("SetTextI18n")
    private fun startTime(activity: Activity) {
        dialogVerificationCodeViewDialog1.resend.isEnabled = false
        // Shows the full time immediately, before the timer's first tick arrives.
        dialogVerificationCodeViewDialog1.resend.text = "60s"
        // The first tick arrives without delay, and take(60) stops after values 0 through 59. The
        // label therefore counts 60s, 59s ... 1s, and completion then re-enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(times)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onData(aLong: Long) {
                    dialogVerificationCodeViewDialog!!.resend.isEnabled = false
                    dialogVerificationCodeViewDialog!!.resend.text =
                        (times - aLong).toString() + "s"
                }

                override fun onError(error: ErrorResult) {

                }

                override fun onBegin(d: Disposable) {
                    compositeDisposable!!.add(d)
                }

                // Runs when take() completes after the last tick; the button is then re-enabled
                // and shows the send label.
                override fun onEnd() {
                    dialogVerificationCodeViewDialog!!.resend.isEnabled = true
                    dialogVerificationCodeViewDialog!!.resend.text = activity.getString(R.string.send)
                }
            })
    }

    /**
     * 验证验证码
     */
    private fun verifyCode(activity: Activity, deviceBean: DeviceBean) {
        val map = HashMap<String, String>()
        map["userEmail"] = deviceBean.userEmail
        map["verifyCode"] = code
        map["verifyType"] = "offline"
        ApiHelper.getLoginService().verifyEmailCaptcha(
            RequestUtil.createRequestBody(map)
        ).compose(bindOb()).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : SimpleOb<BaseData<String>> {
                override fun onError(error: ErrorResult) {

                    LogUtils.i("-----", "邮箱验证错误信息：${error.msg}")
                    // Only error codes 11 and 12 produce a toast; any other error is only logged.
                    if (error.code == 12 || error.code == 11) {
                        CustomToastUtil.show(activity, error.msg)
                    }
                }

                override fun onData(data: BaseData<String>) {

                    // The success path saves the verified state and passes the device to the
                    // listener, but does not close the dialog; a non-success code shows the server
                    // message when there is one.
                    if (data.code == Constants.HTTP_SUCCESS) {
                        if (onCompleteListener != null) {
                            SPManager.setVerifyState(true)
                            onCompleteListener!!.onCompleteListener(deviceBean)
                        }
                    } else {
                        val message = data.message
                        if (message != null) {
                            CustomToastUtil.show(activity, message)
                        }
                    }
                }

                override fun onBegin(d: Disposable) {
                    compositeDisposable!!.add(d)
                }

                override fun onEnd() {}
            })
    }

    /**
     * 此方法是窗口关闭时执行的方法
     */
    override fun dismiss() {
        //解除订阅
        compositeDisposable!!.clear()

        super.dismiss()
    }

    /**
     * Must be called before a successful verification for the result to be saved and delivered.
     */
    fun setOnCompleteListener(onCompleteListener: OnCompleteListener) {
        this.onCompleteListener = onCompleteListener
    }

    interface OnCompleteListener {
        /**
         * Receives the same DeviceBean the dialog was built with once the server accepts the code.
         */
        fun onCompleteListener(deviceBean: DeviceBean)
    }
}
