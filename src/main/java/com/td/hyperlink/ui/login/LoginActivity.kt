/*
 * Runs the login screen: it fills the fields from the saved account, keeps the login button's
 * enabled state in step with the inputs, and passes credentials to LoginPresenter. The presenter
 * answers through the View callbacks below. After more than two failed attempts with a network
 * connection, the screen switches to captcha mode, so login() first verifies an image code and
 * verifySuccess then performs the real login. On success it stops a running XRay service, saves
 * the email and password, and opens MainActivity.
 */
package com.td.hyperlink.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityLoginBinding
import com.td.hyperlink.dialog.AccountNotExistDialog
import com.td.hyperlink.dialog.LimitedDialog
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.forgotPwd.ForgotPwdActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.ui.register.RegisterActivity
import com.td.hyperlink.util.ActivityStackManager
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.RegularUtil
import com.td.hyperlink.util.SPManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity :
    MvpBaseActivity<ActivityLoginBinding, LoginContract.View, LoginPresenter>(),
    LoginContract.View {
    /**
     * Read from the LOGIN_TYPE extra, defaulting to 0. When it is 0 the back button is hidden and
     * back closes the whole activity list; any other value just finishes this screen.
     */
    var type = 0

    /**
     * email, pwd and code hold the field text as last read by the watchers or by login();
     * loginResult and verifySuccess use these values rather than re-reading the fields.
     */
    var email = ""
    var pwd = ""
    var code = ""
    /**
     * Counts showFailed calls; nothing in initData resets it.
     */
    var times = 0
    /**
     * Set by setImageCaptcha; its id is reused to refresh the image and to verify the typed code.
     */
    var imageCaptchaBean: ImageCaptchaBean? = null
    /**
     * Once true, login goes through image-code verification first, and the watchers also require a
     * non-empty code.
     */
    var isVerify = false
    /**
     * False while the email field is shown in red; the email watcher's beforeTextChanged restores
     * the normal colour on the next edit.
     */
    var isVerifyEmail = true

    /**
     * Also runs from onNewIntent, so it must be safe to repeat. ISLOGIN is set here and cleared in
     * onDestroy.
     */
    override fun initData() {
        Constants.CONNECTING = false
        Constants.ISLOGIN = true
        SPManager.setVerifyState(false)
        type = intent.getIntExtra(Constants.LOGIN_TYPE, 0)
        if (type == 0) {
            viewBinding!!.back.visibility = View.INVISIBLE
        } else {
            viewBinding!!.back.visibility = View.VISIBLE
        }

        // Setting the selection to the text length puts the cursor at the end of the restored
        // account.
        email = SPManager.getAccount()
        viewBinding!!.etEmail.setText(SPManager.getAccount())
        viewBinding!!.etEmail.setSelection(SPManager.getAccount().length)

        //如果有保存账号信息就显示出来
        viewBinding!!.etPassword.setText(SPManager.getPassword())
        viewBinding!!.etPassword.setSelection(SPManager.getPassword().length)
        // Only shows the eye toggle here; hiding it again when the password is empty is left to
        // the password watcher.
        if (SPManager.getPassword().isNotEmpty()) {
            viewBinding!!.checkboxEye.visibility = View.VISIBLE
        }
        // Unlike the watchers, this initial check only tests that both saved values are non-empty,
        // not the email format.
        viewBinding!!.btnLogin.isEnabled =
            SPManager.getAccount().isNotEmpty() && SPManager.getPassword()
                .isNotEmpty()
    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener {
            onBackPressed()
        }
        //监听键盘状态
        EPSoftKeyBoardListener.setListener(this,
            object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // Re-checks the email when the keyboard closes; an empty email leaves the colour
                // unchanged.
                override fun keyBoardHide(height: Int) {
                    if (email.isNotEmpty()) {
                        if (!RegularUtil.isEmail(email)) {
                            viewBinding!!.etEmail.setTextColor(getColor(R.color.red))
                            isVerifyEmail = false
                        } else {
                            viewBinding!!.etEmail.setTextColor(getColor(R.color.color_333333))
                            isVerifyEmail = true
                        }
                    }
                }

                override fun keyBoardShow(height: Int) {
                }

            })
        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }
        initEmailListener()
        initPasswordListener()
        initImgCodeListener()

        viewBinding!!.checkboxEye.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    viewBinding!!.etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    viewBinding!!.etPassword.setSelection(pwd.length)
                } else {
                    viewBinding!!.etPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    viewBinding!!.etPassword.setSelection(pwd.length)
                }
            }
        }
        // Tapping the captcha image fetches a new one for the same id; this does nothing until a
        // captcha has been loaded.
        viewBinding!!.img.doubleClickView().subscribe {
            if (imageCaptchaBean?.id != null) {
                presenter!!.getImageCaptcha(imageCaptchaBean?.id!!)
            }
        }
        //注册
        viewBinding!!.tvRegister.doubleClickView().subscribe {
            val bundle = Bundle()
            bundle.putInt(Constants.REGISTER, 1)
            RegisterActivity.start(this@LoginActivity, bundle)
        }

        //登录
        viewBinding!!.btnLogin.doubleClickView().subscribe {
            KeyBroadUtil.hideKeyBroad(this@LoginActivity)
            showProgress()
            login()
        }

        //忘记密码
        viewBinding!!.tvForgotPwd.doubleClickView().subscribe {
            ForgotPwdActivity.start(this@LoginActivity)
        }
    }

    companion object {
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, LoginActivity::class.java)
            // NEW_TASK lets any Activity start the screen; the bundle should carry LOGIN_TYPE to
            // set type.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        if (type == 0) {
            ActivityStackManager.getInstance()!!.finishActivityList()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        hideProgress()
        Constants.ISLOGIN = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before initData so that getIntExtra reads the new LOGIN_TYPE instead
        // of the old one.
        setIntent(intent)
        initData()
    }

    /**
     * Re-reads the fields at click time. In captcha mode it only sends the code for verification,
     * and login happens later in verifySuccess. If the code is empty or no captcha has been
     * loaded, it hides the progress and shows a toast instead.
     */
    private fun login() {
        email = viewBinding!!.etEmail.text.toString()
        pwd = viewBinding!!.etPassword.text.toString()
        if (isVerify) {
            code = viewBinding!!.etImageCode.text.toString()
            if (code.isNotEmpty() && imageCaptchaBean != null) {
                val id = imageCaptchaBean!!.id ?: return
                presenter?.verifyImageCode(id, code)
                return
            }

            hideProgress()
            showToast(resources.getString(R.string.img_code_empty))
        } else {
            presenter?.login(email, pwd)
        }
    }

    override fun accountNotExist() {
        hideProgress()
        val accountNotExistDialog = AccountNotExistDialog(this)
        accountNotExistDialog.show()
    }

    override fun setImageCaptcha(data: ImageCaptchaBean) {
        imageCaptchaBean = data
        LogUtils.i("--------", "图片验证码为：$data")
        // The captcha's img field is Base64 text; it is decoded into bytes and then into a Bitmap
        // for the image view.
        val bitmapArray = Base64.decode(imageCaptchaBean!!.img, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        viewBinding!!.img.setImageBitmap(bitmap)
    }

    override fun showDeviceDialog(info: String) {
        hideProgress()
        val limitedDialog = LimitedDialog(this)
        limitedDialog.setContent(info)
        limitedDialog.show()
    }

    /**
     * Example: the first two failures only show a toast. On the third, with a network connection,
     * times is 3, captcha mode starts and the captcha layout appears. A failure while offline
     * still increments times, so the next failure online switches at once.
     */
    override fun showFailed(reason: String) {
        hideProgress()
        times++
        if (NetUtil.isNetworkConnected(this) && times > 2) {
            isVerify = true
            viewBinding!!.layoutImg.visibility = View.VISIBLE
            if (imageCaptchaBean == null) {
                // The button stays disabled until a captcha exists; an empty id asks for a fresh
                // captcha.
                viewBinding!!.btnLogin.isEnabled = false
                presenter!!.getImageCaptcha("")
            }
        }

        showToast(reason)
    }

    override fun verifyFailed() {
        // Clearing the code triggers the image-code watcher, which disables the button.
        // imageCaptchaBean must already be set, which the login() path guarantees.
        viewBinding!!.etImageCode.setText("")

        val id = imageCaptchaBean!!.id
        if (id != null) {
            presenter!!.getImageCaptcha(id)
        }
    }

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * 账号输入监听
     */
    private fun initEmailListener() {
        viewBinding!!.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Runs before each edit, so the red error colour is removed as soon as the user
                // starts correcting the email.
                if (!isVerifyEmail) {
                    viewBinding!!.etEmail.setTextColor(getColor(R.color.color_333333))
                    isVerifyEmail = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // The same enable rule appears in the password watcher: a valid email format, a
                // non-empty password and, in captcha mode, a non-empty code.
                viewBinding!!.btnLogin.isEnabled = if (isVerify) {
                    RegularUtil.isEmail(email) && pwd.isNotEmpty() && code.isNotEmpty()
                } else {
                    RegularUtil.isEmail(email) && pwd.isNotEmpty()
                }
            }
        })

        // Marks the email red when focus leaves and the email fails the format check. Unlike
        // keyBoardHide, this listener has no empty-email guard.
        viewBinding!!.etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !RegularUtil.isEmail(email)) {
                viewBinding!!.etEmail.setTextColor(getColor(R.color.red))
                isVerifyEmail = false
            }
        }
    }

    /**
     * 密码输入监听
     */
    private fun initPasswordListener() {
        viewBinding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // The eye toggle is only meaningful while there is text, so it is removed once the
                // password is cleared.
                if (pwd.isNotEmpty()) {
                    viewBinding!!.checkboxEye.visibility = View.VISIBLE
                } else {
                    viewBinding!!.checkboxEye.visibility = View.GONE
                }
                viewBinding!!.btnLogin.isEnabled = if (isVerify) {
                    RegularUtil.isEmail(email) && pwd.isNotEmpty() && code.isNotEmpty()
                } else {
                    RegularUtil.isEmail(email) && pwd.isNotEmpty()
                }
            }
        })
    }

    /**
     * 图片验证码输入监听
     */
    private fun initImgCodeListener() {
        viewBinding!!.etImageCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                pwd = viewBinding!!.etPassword.text.toString()
                code = viewBinding!!.etImageCode.text.toString()
                // This watcher only checks for empty fields, so typing a code can enable the
                // button even when the email format is invalid.
                viewBinding!!.btnLogin.isEnabled = if (isVerify) {
                    !(email.isEmpty() || pwd.isEmpty() || code.isEmpty())
                } else {
                    !(email.isEmpty() || pwd.isEmpty())
                }
            }
        })
    }

    override fun hideProgress() {
        // Requires progressDialog to be non-null, whereas showProgress tolerates null.
        progressDialog!!.hideDialog()
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun loginResult() {
        // Runs off the main thread and waits 3 s before continuing. If XRay is running, it stops
        // the service and waits 1 more second, about 4 s in total. The credentials saved are the
        // ones cached when login was pressed, and only the Activity start and finish switch back
        // to Main.
        GlobalScope.launch {
            delay(3000)
            if (XRayServiceManager.isRunning()) {
                XRayServiceManager.stopService(true)
                Constants.CONNECTING = false
                delay(1000)
            }
            SPManager.setAccount(email)
            SPManager.setPassword(pwd)
            withContext(Dispatchers.Main) {
                MainActivity.start(this@LoginActivity)
                finish()
            }
        }
    }

    override fun verifySuccess() {
        // The second step of captcha mode: it logs in with the email and pwd captured in login()
        // before verification.
        presenter!!.login(email, pwd)
    }
}
