/*
 * Lets a user set a new password for the email passed in by the launching intent, and checks both
 * fields as they are typed, when focus leaves them and when the soft keyboard hides. The text
 * watchers, focus listeners and keyboard listener all share pwd, pwdAgain and the two isVerify
 * flags. A failed check paints a field red and clears its flag, and the next edit restores the
 * normal colour. The confirm button is enabled only while the first field passes RegularUtil.isPwd
 * and both fields match. Tapping it hands the email and password to the presenter, whose success
 * callback updateResult clears the login state and opens the login screen.
 */
package com.td.hyperlink.ui.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityUpdatePasswordBinding
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.util.ActivityStackManager
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.RegularUtil
import com.td.hyperlink.util.SPManager

class UpdatePasswordActivity :
        MvpBaseActivity<ActivityUpdatePasswordBinding, UpdatePasswordContract.View, UpdatePassWordPresenter>(), UpdatePasswordContract.View {
    /**
     * These hold the latest text of the two fields. The text watchers and the confirm click
     * refresh them, so every listener compares the same values.
     */
    var pwd: String = ""
    var pwdAgain: String = ""
    /**
     * This is true while the field shows the normal colour. It becomes false after a failed check
     * turns the text red, so beforeTextChanged knows to reset the colour once, on the next edit.
     */
    var isVerifyPwd: Boolean = true //密码的验证结果
    var isVerifyAgainPwd: Boolean = true //密码确认的验证结果
    var email: String = ""
    var code: String = ""
    override fun initData() {
        // A missing extra gives the string "null" rather than null, because toString is called on
        // a nullable String.
        email = intent.getStringExtra(Constants.EMAIL).toString()
        code = intent.getStringExtra(Constants.VERIFYCODE).toString()
    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener {
            finish()
        }
        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }

        softKeyListener()
        initPasswordListener()
        initPasswordAgainListener()
        doubleClickView(viewBinding!!.tvConfirm).subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            pwd = viewBinding!!.etPassword.text.toString()
            pwdAgain = viewBinding!!.etAgainPassword.text.toString()
            // The button is normally enabled only when the texts match, but the texts are read
            // again here, and a mismatch still ends the click without sending a request.
            if (pwd != pwdAgain) {
                return@subscribe
            }
            presenter?.updatePassword(email, pwd)
        }

        viewBinding!!.checkboxEye1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    viewBinding!!.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    viewBinding!!.etPassword.setSelection(pwd.length)
                } else {
                    viewBinding!!.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    viewBinding!!.etPassword.setSelection(pwd.length)
                }

            }


        }
        viewBinding!!.checkboxEye2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    viewBinding!!.etAgainPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    viewBinding!!.etAgainPassword.setSelection(pwdAgain.length)
                } else {
                    viewBinding!!.etAgainPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    viewBinding!!.etAgainPassword.setSelection(pwdAgain.length)
                }
            }


        }
    }


    /**
     * 监听密码输入框
     */
    private fun initPasswordListener() {
        viewBinding!!.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // This resets the red colour only once, at the start of the first edit after a
                // failed check.
                if (!isVerifyPwd) {
                    viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyPwd = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                if (pwd.isNotEmpty()) {
                    //密码不为空，显示标记
                    viewBinding!!.checkboxEye1.visibility = View.VISIBLE
                } else {
                    viewBinding!!.checkboxEye1.visibility = View.GONE
                }
                // A mismatch shows live on the confirm field only once it has text. For example,
                // "abcd1234" in the first field and "abcd123" in the confirm field turns the
                // confirm text red until the two match or the confirm field is next edited.
                if (pwdAgain.isNotEmpty() && pwd != pwdAgain) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.red))
                    isVerifyAgainPwd = false
                } else {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.color_333333))
                }
                // Both conditions must hold, so an edit in either field can disable the button
                // again.
                viewBinding!!.tvConfirm.isEnabled = (RegularUtil.isPwd(pwd) && pwdAgain == pwd)

            }
        })
        // The format is checked only when focus leaves the field, so a password that is still
        // being typed is not painted red.
        viewBinding!!.etPassword.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!RegularUtil.isPwd(pwd)) {
                    viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.red))
                    isVerifyPwd = false
                }

            }

        }
    }

    /**
     * 监听确认密码输入框
     */
    private fun initPasswordAgainListener() {
        viewBinding!!.etAgainPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!isVerifyAgainPwd) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyAgainPwd = true
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                pwd = viewBinding!!.etPassword.text.toString()
                pwdAgain = viewBinding!!.etAgainPassword.text.toString()
                if (pwdAgain.isNotEmpty()) {
                    //密码不为空，显示标记
                    viewBinding!!.checkboxEye2.visibility = View.VISIBLE
                } else {
                    viewBinding!!.checkboxEye2.visibility = View.GONE
                }
                // This is the same enable rule as in the first field's watcher, so the button's
                // state does not depend on which field changed last.
                viewBinding!!.tvConfirm.isEnabled = (RegularUtil.isPwd(pwd) && pwdAgain == pwd)

            }
        })
        viewBinding!!.etAgainPassword.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Two empty fields count as a match. Leaving the confirm field empty while the
                // first field has text turns it red.
                if (pwd != pwdAgain) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.red))
                    isVerifyAgainPwd = false
                }

            }

        }
    }


    override fun initPresenter() = UpdatePassWordPresenter()

    /**
     * 监听软键盘事件
     */
    private fun softKeyListener() {
        // When the keyboard hides, both fields are checked again and their colours, flags and the
        // button are set from the result.
        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                // An empty first field keeps its colour, but the match check below still runs. If
                // only the confirm field has text, it turns red and the button is disabled.
                if (pwd.isNotEmpty()) {
                    if (!RegularUtil.isPwd(pwd)) {
                        viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.red))
                        viewBinding!!.tvConfirm.isEnabled = false
                        isVerifyPwd = false
                    } else {
                        viewBinding!!.etPassword.setTextColor(resources.getColor(R.color.color_333333))
                        isVerifyPwd = true
                    }
                }
                if (pwd != pwdAgain) {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.red))
                    viewBinding!!.tvConfirm.isEnabled = false
                    isVerifyAgainPwd = false
                } else {
                    viewBinding!!.etAgainPassword.setTextColor(resources.getColor(R.color.color_333333))
                    isVerifyAgainPwd = true
                }
            }

            override fun keyBoardShow(height: Int) {

            }

        })
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }


    override fun updateResult() {
        showToast(resources.getString(R.string.password_change_success))
        // The service is stopped only when XRayServiceManager reports that it is running.
        if (XRayServiceManager.isRunning()) {
            XRayServiceManager.stopService(true)
        }
        // The stored login flag and JWT are cleared before the stack manager's activity list is
        // finished and the login screen is opened with LOGIN_TYPE 0.
        SPManager.setLoginStatus(false)
        SPManager.setJWT("")
        ActivityStackManager.getInstance()!!.finishActivityList()
        val bundle = Bundle()
        bundle.putInt(Constants.LOGIN_TYPE, 0)
        LoginActivity.start(this, bundle)
    }


    companion object {
        /**
         * The bundle must carry Constants.EMAIL and Constants.VERIFYCODE, which initData reads
         * from the intent.
         */
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, UpdatePasswordActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
