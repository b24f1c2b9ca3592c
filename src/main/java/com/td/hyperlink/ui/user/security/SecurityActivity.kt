/*
 * Shows the signed-in user's stored email and starts a password change by passing that email to
 * CodeActivity with the PASSWORD code type. When a result comes back as RESULT_OK, the verify code
 * it carries is passed with the same email to UpdatePasswordActivity, and this screen closes.
 */
package com.td.hyperlink.ui.user.security

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.constant.VerifyCodeType
import com.td.hyperlink.databinding.ActivitySecurityBinding
import com.td.hyperlink.ui.code.CodeActivity
import com.td.hyperlink.ui.password.UpdatePasswordActivity
import com.td.hyperlink.util.SPManager

class SecurityActivity : BaseActivity<ActivitySecurityBinding>() {
    /**
     * Read from SPManager's user info in initData and reused for both the code request and the
     * password update, so both steps use the same address.
     */
    var email: String = ""

    companion object {
        fun start(activity: Activity){
            val intent = Intent(activity,SecurityActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun isCheckNet(): Boolean {
        return false
    }

    override fun initData() {
        email = SPManager.getUserInfo().userEmail
        viewBinding!!.tvEmail.text = email
    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener { finish() }
        viewBinding!!.confirm.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(Constants.EMAIL,email)
            bundle.putString(Constants.EMAIL_TYPE,VerifyCodeType.PASSWORD)
            CodeActivity.start(this,bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted here. An OK result must carry an Intent, because data is
        // dereferenced with !! before the verify code is read.
        if (resultCode == Activity.RESULT_OK){
            val verifyCode = data!!.getStringExtra(Constants.VERIFYCODE)
            val bundle = Bundle()
            bundle.putString(Constants.EMAIL,email)
            bundle.putString(Constants.VERIFYCODE,verifyCode)
            UpdatePasswordActivity.start(this,bundle)
            finish()
        }
    }
}
