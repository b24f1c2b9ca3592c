/*
 * Runs the forgot-password screen: the user types an email, and the confirm button asks the
 * presenter to check it; on success the email and a password-type flag go to CodeActivity. After
 * three failed checks an image captcha appears, and isVerify makes confirm verify the captcha
 * first, with verifySuccess then running the email check. Two text watchers copy the fields into
 * email and code and decide whether confirm is enabled. imageCaptchaBean holds the current
 * captcha, whose id is used to refresh or verify it.
 */
package com.td.hyperlink.ui.forgotPwd

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import com.common.log.LogUtils
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.model.ImageCaptchaBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.code.CodeActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.RegularUtil
import com.td.hyperlink.databinding.ActivityForgetPwdBinding

class ForgotPwdActivity :
    MvpBaseActivity<ActivityForgetPwdBinding, ForgotPwdContract.View, ForgotPwdPresenter>(),
    ForgotPwdContract.View {

    /**
     * Once true, confirm also needs a non-empty code and goes through verifyImageCode before
     * checkEmail.
     */
    var isVerify = false
    /**
     * Counts checkFailed callbacks; reaching 3 switches on captcha mode.
     */
    var times = 0
    var code = ""
    var email = ""

    companion object {
        fun start(activity: Activity){
            val intent = Intent(activity, ForgotPwdActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initPresenter() = ForgotPwdPresenter()

    override fun initData() {

    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener { finish() }
        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {

            }

            override fun keyBoardHide(height: Int) {

            }
        })

        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }

        viewBinding!!.etEmail.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                email = viewBinding!!.etEmail.text.toString()
                if (isVerify){
                    viewBinding!!.tvConfirm.isEnabled = RegularUtil.isEmail(email)&&code.isNotEmpty()
                }else{
                    viewBinding!!.tvConfirm.isEnabled = RegularUtil.isEmail(email)
                }
            }
        })

        viewBinding!!.etImageCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                code = viewBinding!!.etImageCode.text.toString()
                if (isVerify){
                    viewBinding!!.tvConfirm.isEnabled = RegularUtil.isEmail(email)&&code.isNotEmpty()
                }else{
                    viewBinding!!.tvConfirm.isEnabled = RegularUtil.isEmail(email)
                }

            }
        })

        // Asks for a fresh captcha under the current id; does nothing until a captcha with an id
        // has loaded.
        doubleClickView(viewBinding!!.img).subscribe {
            imageCaptchaBean?.id?.let { id ->
                presenter!!.getImageCaptcha(id)
            }
        }

        doubleClickView(viewBinding!!.tvConfirm).subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            checkEmail()
        }
    }

    /**
     * In captcha mode the email check runs only from verifySuccess, and nothing is sent if no
     * captcha has loaded or its id is null.
     */
    private fun checkEmail() {
        if (isVerify){
            imageCaptchaBean?.id?.let {
                presenter!!.verifyImageCode(it, code)
            }
        }else{
            presenter!!.checkEmail(email)
        }
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun setImageCaptcha(data: ImageCaptchaBean) {
        this.imageCaptchaBean = data
        LogUtils.i("--------", "图片验证码为：$data")
        // The captcha image arrives as Base64 text.
        val imageBytes = Base64.decode(imageCaptchaBean!!.img, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.size)
        viewBinding!!.img.setImageBitmap(bitmap)
        viewBinding!!.tvConfirm.isEnabled = false
    }

    override fun verifySuccess() {
        presenter!!.checkEmail(email)
    }

    /**
     * Clearing the field fires the code watcher, which disables confirm in captcha mode, and then
     * a new captcha is requested for the same id.
     */
    override fun verifyFailed() {
        viewBinding!!.etImageCode.setText("")
        imageCaptchaBean!!.id?.let { presenter!!.getImageCaptcha(it) }
    }

    override fun checkFailed(msg: String) {
        showToast(msg)
        times++
        if (times == 3){
            isVerify = true
            viewBinding!!.layoutImg.visibility = View.VISIBLE
            if (code.isEmpty()){
                presenter!!.getImageCaptcha("")
                viewBinding!!.tvConfirm.isEnabled = false
            }
        }
    }

    override fun checkResult() {
        val bundle = Bundle()
        bundle.putString(Constants.EMAIL,email)
        bundle.putString(Constants.EMAIL_TYPE, VerifyCodeType.PASSWORD)
        CodeActivity.start(this, bundle)
    }

    /**
     * Set only by setImageCaptcha and null before the first captcha; verifyFailed expects it set
     * in captcha mode, and checkEmail sends nothing without it.
     */
    var imageCaptchaBean: ImageCaptchaBean? = null
}
