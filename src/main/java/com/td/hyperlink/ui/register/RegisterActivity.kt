/*
 * Runs the sign-up screen. It mirrors the email, password, confirmation and image-code inputs into
 * fields and recomputes whether the register button is enabled after every edit. It also marks
 * invalid inputs red when a field loses focus or the keyboard hides. Pressing register checks the
 * terms checkbox, then either asks the presenter to verify the image captcha or registers
 * directly. The captcha path applies once Constants.registerNum reaches 3. The presenter answers
 * through the RegisterContract.View callbacks at the bottom, and success saves the credentials and
 * opens the main screen.
 */
package com.td.hyperlink.ui.register

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import com.appsflyer.AppsFlyerLib
import com.common.log.LogUtils
import com.flurry.android.FlurryAgent
import com.td.hyperlink.R
import com.td.hyperlink.constant.ActivityCode
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.databinding.ActivityRegisterBinding
import com.td.hyperlink.dialog.AgreementDialog
import com.td.hyperlink.dialog.CenterCommonDialog
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.RegularUtil
import com.td.hyperlink.util.SPManager

/**
 * 注册
 */
class RegisterActivity : MvpBaseActivity<ActivityRegisterBinding, RegisterContract.View, RegisterPresenter>(), RegisterContract.View {
    /**
     * Time in milliseconds when the agreement dialog was last opened; showAgreementDialog ignores
     * link taps within 500 ms of it, so a quick double tap opens one dialog.
     */
    private var agreeTime = 0L
    /**
     * Latest captcha received in setImageCaptcha. Its id is needed both to refresh the image and
     * to verify the typed code, and register() stops without a request while it or its id is null.
     */
    private var imageCaptchaBean : ImageCaptchaBean? = null
    /**
     * Set to true by isShowImgCode and never reset in this class. When true, code.isNotEmpty()
     * joins the button rule, and register() goes through verifyImageCode instead of registering
     * directly.
     */
    private var isVerify = false //是否验证图片验证码
    /**
     * Read from the Constants.REGISTER extra, defaulting to 0; onBackPressed opens the login
     * screen before finishing only when it is 0.
     */
    private var type = 0
    /**
     * email, pwd, pwdAgain and code are refreshed from all four inputs in every afterTextChanged,
     * so each watcher and the keyboard check compare current values of the other fields.
     */
    private var email = ""
    private var pwd = ""
    private var pwdAgain = ""
    private var code = ""
    /**
     * A false flag means the matching input is currently shown in red. The next beforeTextChanged
     * on that input restores the normal colour and sets it back to true, so the red mark clears as
     * soon as the user edits.
     */
    private var isVerifyEmail = true
    private var isVerifyPwd = true
    private var isVerifyAgainPwd = true

    companion object {
        /**
         * The caller's bundle becomes the intent extras; a bundle without Constants.REGISTER
         * leaves type at 0.
         */
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun initPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }


    override fun initData() {
        type = intent.getIntExtra(Constants.REGISTER, 0)
        // The agreement text is built here and rebuilt by the checkbox listener, because its link
        // colour depends on the checkbox state.
        viewBinding!!.tvAgree.text = getTextInfo()
        // Without LinkMovementMethod the ClickableSpan in tvAgree would not receive taps.
        viewBinding!!.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        SPManager.setRegisterStatus(true)
        // registerNum lives on Constants rather than on this instance, so failures counted before
        // this screen opened can show the captcha right away.
        isShowImgCode()
        reportRegisterEvent()
    }

    /**
     * 服务条款文字拼接
     */
    private fun getTextInfo(): SpannableStringBuilder {
        // The result is agreement_1 followed by agreement_2, and only the agreement_2 part is
        // clickable and opens the agreement dialog.
        val text = SpannableStringBuilder(resources.getString(R.string.agreement_1))
        val agreementLink = SpannableStringBuilder(resources.getString(R.string.agreement_2))

        agreementLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showAgreementDialog()
            }

            // The colour is read from the checkbox when the span is drawn, so the text must be
            // rebuilt to reflect a new checkbox state.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (viewBinding!!.checkbox.isChecked) {
                    ds.color =  getResources().getColor(R.color.agree_check_text)
                } else {
                    ds.color = getResources().getColor(R.color.app_theme)
                }
                ds.isUnderlineText = false
            }
        }, 0, agreementLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(agreementLink)
        return text
    }

    /**
     * 跳到登录页面
     */
    private fun gotoLogin() {
        val bundle = Bundle()
        // LOGIN_TYPE 0 is passed to the login screen, and finish() removes this screen from the
        // back stack.
        bundle.putInt(Constants.LOGIN_TYPE, 0)
        LoginActivity.start(this, bundle)
        finish()
    }

    override fun initListener() {
        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }

        softKeyListener()

        // 邮箱输入框监听
        inputEmailListener()

        // 密码框监听
        inputPwdListener()

        // 确认密码框监听
        inputVerifyPwdListener()

        imgVerifyCodeListener()

        // 监听密码显示隐藏
        viewBinding!!.checkboxEye1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // 如果选中，显示密码
                if (isChecked) {
                    viewBinding!!.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    // Switching the transformation method can move the cursor, so it is placed
                    // after the last character; pwd has the same length as the input after
                    // afterTextChanged.
                    viewBinding!!.etPassword.setSelection(pwd.length)
                } else {
                    // 否则隐藏密码
                    viewBinding!!.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    viewBinding!!.etPassword.setSelection(pwd.length)
                }
            }
        }

        viewBinding!!.checkboxEye2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // 如果选中，显示密码
                if (isChecked) {
                    viewBinding!!.etAgainPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    viewBinding!!.etAgainPassword.setSelection(pwdAgain.length)
                } else {
                    // 否则隐藏密码
                    viewBinding!!.etAgainPassword.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    viewBinding!!.etAgainPassword.setSelection(pwdAgain.length)
                }
            }
        }

        // 勾选服务条款监听
        viewBinding!!.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (isVerify) {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && code.isNotEmpty()
                } else {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd
                }

                viewBinding!!.layoutAgree.setBackgroundResource(R.drawable.agree_bg_shape_checked)
            } else {
                viewBinding!!.btnRegister.isEnabled = false
                viewBinding!!.layoutAgree.setBackgroundResource(R.drawable.agree_bg_shape_uncheck)
            }
            // The link is rebuilt so that updateDrawState picks the colour matching the new
            // checkbox state.
            viewBinding!!.tvAgree.text = getTextInfo()
        }

        //立即注册
        viewBinding!!.btnRegister.doubleClickView().subscribe{
            // The keyboard is hidden before submitting.
            KeyBroadUtil.hideKeyBroad(this)
            register()
        }

        // 去登录
        viewBinding!!.tvLogin.doubleClickView().subscribe {
            gotoLogin()
        }
    }

    /**
     * When the keyboard hides, a non-empty email and a non-empty password are validated, and the
     * confirmation is compared even when empty.
     */
    private fun softKeyListener() {
        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            // This can only turn the button off. For example, with pwd "abc123" and pwdAgain "",
            // the confirmation turns red and the button is disabled.
            override fun keyBoardHide(height: Int) {
                if (email.isNotEmpty()) {
                    if (!RegularUtil.isEmail(email)) {
                        viewBinding!!.etEmail.setTextColor(getColor(R.color.red))
                        viewBinding!!.btnRegister.isEnabled = false
                        isVerifyEmail = false
                    } else {
                        viewBinding!!.etEmail.setTextColor(getColor(R.color.color_333333))
                        isVerifyEmail = true
                    }
                }

                if (pwd.isNotEmpty()) {
                    if (!RegularUtil.isPwd(pwd)) {
                        viewBinding!!.etPassword.setTextColor(getColor(R.color.red))
                        viewBinding!!.btnRegister.isEnabled = false
                        isVerifyPwd = false
                    } else {
                        viewBinding!!.etPassword.setTextColor(getColor(R.color.color_333333))
                        isVerifyPwd = true
                    }
                }

                if (pwd != pwdAgain) {
                    viewBinding!!.etAgainPassword.setTextColor(getColor(R.color.red))
                    viewBinding!!.btnRegister.isEnabled = false
                    isVerifyAgainPwd = false
                } else {
                    viewBinding!!.etAgainPassword.setTextColor(getColor(R.color.color_333333))
                    isVerifyAgainPwd = true
                }
            }

        })
    }

    /**
     * 邮箱输入框监听
     */
    private fun inputEmailListener() {
        viewBinding!!.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // beforeTextChanged runs ahead of each edit, so a red email returns to normal on
                // the first keystroke.
                if (!isVerifyEmail) {
                    viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyEmail  = true
                }
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // All four values are re-read, not only the email. For example, a valid email, a valid
            // password, an equal confirmation and isVerify false enable the button, whatever the
            // checkbox shows.
            override fun afterTextChanged(p0: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                if (isVerify) {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && code.isNotEmpty()
                } else {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd
                }
            }

        })

        // Leaving the field marks a non-empty invalid email red; the normal colour returns only on
        // the next edit, through beforeTextChanged.
        viewBinding!!.etEmail.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && email.isNotEmpty()) {
                if (!RegularUtil.isEmail(email)) {
                    viewBinding!!.etEmail.setTextColor(resources.getColor(R.color.red))
                    viewBinding!!.btnRegister.isEnabled = false
                    isVerifyEmail = false
                }
            }

        }
    }

    /**
     * 密码框监听
     */
    private fun inputPwdListener() {
        viewBinding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!isVerifyPwd) {
                    viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyPwd = true
                }
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // The show/hide toggle appears only while the password has text.
                if (pwd.isNotEmpty()) {
                    viewBinding!!.checkboxEye1.visibility = View.VISIBLE
                } else {
                    viewBinding!!.checkboxEye1.visibility = View.GONE
                }

                // While the password is edited, the confirmation turns red only if it is non-empty
                // and differs, for example pwdAgain "abc" against pwd "abcd". The else branch
                // restores the colour without changing isVerifyAgainPwd.
                if (pwdAgain.isNotEmpty() && pwd != pwdAgain) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.red))
                    isVerifyAgainPwd = false
                } else {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.color_333333))
                }

                if (isVerify) {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && code.isNotEmpty()
                } else {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd
                }
            }

        })

        // Unlike the email check, this one has no emptiness guard, so leaving an empty password
        // field depends on what RegularUtil.isPwd returns for "".
        viewBinding!!.etPassword.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && !RegularUtil.isPwd(pwd)) {
                viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.red))
                isVerifyPwd = false
            }
        }
    }

    /**
     * 确认密码框监听
     */
    private fun inputVerifyPwdListener() {
        viewBinding!!.etAgainPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!isVerifyAgainPwd) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyAgainPwd = true
                }

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // The confirmation's show/hide toggle appears only while it has text.
                if (pwdAgain.isNotEmpty()) {
                    viewBinding!!.checkboxEye2.visibility = View.VISIBLE
                } else {
                    viewBinding!!.checkboxEye2.visibility = View.GONE
                }
                if (isVerify) {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && code.isNotEmpty()
                } else {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd
                }
            }

        })
        // Leaving the confirmation marks it red whenever it differs from pwd, including when it is
        // empty and pwd is not.
        viewBinding!!.etAgainPassword.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && pwd != pwdAgain) {
                viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.red))
                isVerifyAgainPwd = false
            }

        }
    }

    private fun imgVerifyCodeListener() {
        viewBinding!!.etImageCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // This rule also requires the terms checkbox to be checked, unlike the other three
                // text watchers.
                if (isVerify) {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && code.isNotEmpty() && viewBinding!!.checkbox.isChecked
                } else {
                    viewBinding!!.btnRegister.isEnabled = RegularUtil.isEmail(email) && RegularUtil.isPwd(pwd) && pwdAgain == pwd && viewBinding!!.checkbox.isChecked
                }
            }

        })

        // Tapping the image asks for a new captcha using the current id; nothing happens until a
        // first captcha has arrived.
        viewBinding!!.img.doubleClickView().subscribe {
            if (imageCaptchaBean != null && imageCaptchaBean!!.id != null) {
                presenter!!.getImageCaptcha(imageCaptchaBean!!.id!!)
            }
        }
    }

    /**
     * 根据失败次数判断，达到3次显示验证码
     */
    private fun isShowImgCode() {
        // With a threshold of 3, the third registerFailure raises registerNum from 2 to 3 and
        // shows the captcha.
        if (Constants.registerNum >= 3) {
            isVerify = true
            viewBinding!!.layoutImg.visibility = View.VISIBLE
            LogUtils.i("---------", "code:$code")
            // A new captcha is fetched with an empty id only while no code has been typed, and the
            // button stays off until a code is entered. presenter is null-checked because this
            // also runs from initData.
            if (code.isEmpty()) {
                presenter?.getImageCaptcha("")
                viewBinding!!.btnRegister.isEnabled = false
            }
        }

    }

    /**
     * The checkbox is checked first, so no progress dialog appears when the user has not agreed.
     */
    private fun register() {
        if (!viewBinding!!.checkbox.isChecked) {
            showConfirmDialog()
            return
        }
        showProgress()
        if (isVerify) {
            // verifyImageCode answers through verifySuccess, which registers, or through
            // verifyFailed. Without a loaded captcha, the progress dialog is hidden and nothing is
            // sent.
            if (imageCaptchaBean != null && imageCaptchaBean!!.id != null) {
                presenter?.verifyImageCode(imageCaptchaBean!!.id!!, code)
            } else {
                hideProgress()
            }
        } else {
            registerAccount()
        }
    }

    private fun registerAccount() {
        // Uses the mirrored email and password, empty strings for the second and fourth arguments,
        // and the REGISTER code type.
        presenter!!.register(email, "", pwd, "", VerifyCodeType.REGISTER)
    }

    /**
     * Sends the same enter_register event to both AppsFlyer and Flurry when the screen
     * initialises.
     */
    private fun reportRegisterEvent() {
        val map: MutableMap<String, Any> = HashMap()
        map["info"] = "进入注册页面"
        AppsFlyerLib.getInstance().logEvent(this, "enter_register", map)
        FlurryAgent.logEvent("enter_register")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result for REQUEST_VERIFY_CODE closes this screen, whatever resultCode is.
        if (requestCode == ActivityCode.REQUEST_VERIFY_CODE && data != null) {
            finish()
        }
    }

    override fun onBackPressed() {
        if (type == 0) {
            val bundle = Bundle()
            bundle.putInt(Constants.LOGIN_TYPE, 0)
            LoginActivity.start(this, bundle)
        }
        finish()
    }

    override fun showProgress() {
        // progressDialog is null-safe here and in hideProgress.
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }

    /**
     * 显示服务条款弹窗（不同意则取消勾选）
     */
    private fun showAgreementDialog() {
        // Compares against agreeTime to skip a second opening within 500 ms.
        if (System.currentTimeMillis() - agreeTime > 500) {
            val dialog = AgreementDialog(this)
            dialog.setOnCompleteListener(object : AgreementDialog.OnCompleteListener {
                override fun onCompleteListener() {
                    // Setting the checkbox from the dialog fires its change listener, which
                    // recomputes the button and restyles the link.
                    viewBinding!!.checkbox.isChecked = true
                }

                override fun onCancelListener() {
                    viewBinding!!.checkbox.isChecked = false
                }
            })
            dialog.show()
            agreeTime = System.currentTimeMillis()
        }
    }

    /**
     * 不同意服务条款弹窗
     */
    private fun showConfirmDialog() {
        // Shown when register is pressed without agreement. Confirming only checks the box, so the
        // user must press register again to submit.
        val dialog = CenterCommonDialog(this)
        dialog.setTitle(getString(R.string.dialog_argee_title))
        dialog.setContent(getString(R.string.dialog_argee_info))
        dialog.setConfirmButton(getString(R.string.agree))
        dialog.setOnCompleteListener(object : CenterCommonDialog.OnCompleteListener {
            override fun onCompleteListener() {
                viewBinding!!.checkbox.isChecked = true
            }
        })
        dialog.show()
    }

    /**
     * 注册失败,达到3次显示图片验证码
     */
    override fun registerFailure(info: String) {
        // Every failure raises the shared counter, and isShowImgCode then decides whether the
        // captcha appears.
        showToast(info)
        Constants.registerNum += 1
        isShowImgCode()
    }

    override fun registerSuccess() {
        // If the XRay service is running, it is stopped, CONNECTING is cleared, and the calling
        // thread sleeps 1000 ms before continuing.
        if (XRayServiceManager.isRunning()) {
            XRayServiceManager.stopService(true)
            Constants.CONNECTING = false
            Thread.sleep(1000)
        }
        // The values stored are the mirrored field values that were submitted.
        SPManager.setAccount(email)
        SPManager.setPassword(pwd)
        MainActivity.start(this)
        val map: MutableMap<String, Any> = HashMap()
        map["info"] = "用户注册"
        AppsFlyerLib.getInstance().logEvent(this, "register", map)
        FlurryAgent.logEvent("register")
        finish()
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    /**
     * 图片验证码
     */
    override fun setImageCaptcha(data: ImageCaptchaBean) {
        imageCaptchaBean = data
        LogUtils.i("--------", "图片验证码为：${data}")
        // img is Base64 text. BitmapFactory.decodeByteArray returns null for bytes it cannot
        // decode, and setImageBitmap(null) then clears the image.
        val imageByte = Base64.decode(imageCaptchaBean!!.img, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
        viewBinding!!.img.setImageBitmap(bitmap)
    }

    override fun verifySuccess() {
        // Called after the captcha check passes; the account is registered with the current
        // mirrored values.
        registerAccount()
    }

    override fun verifyFailed() {
        // Clearing the code runs the image-code watcher, which disables the button while isVerify
        // is true. A fresh captcha is then requested with the old id.
        viewBinding!!.etImageCode.setText("")
        imageCaptchaBean!!.id?.let {
            presenter!!.getImageCaptcha(it)
        }
    }
}
