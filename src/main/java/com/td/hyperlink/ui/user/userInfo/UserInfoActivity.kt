/*
 * Shows the signed-in user's account screen and routes its actions through UserInfoPresenter,
 * which answers through the View callbacks setUserInfo, logOutResult, logOffResult and showFailed.
 * initData must run before initListener, because it sets the lateinit title binding that the
 * listeners use. A nickname edit goes through an activity-result contract that opens
 * UpdateUserInfoActivity and reads the new name back. Both exit paths stop XRayServiceManager if
 * it is running, clear the stored session, close the tracked activities and open LoginActivity
 * with LOGIN_TYPE 0.
 */
package com.td.hyperlink.ui.user.userInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract

import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityUserInfoBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.ui.login.LoginActivity
import com.td.hyperlink.ui.user.security.SecurityActivity
import com.td.hyperlink.ui.user.updateUserInfo.UpdateUserInfoActivity
import com.td.hyperlink.ui.verification.EmailVerificationActivity
import com.td.hyperlink.util.ActivityStackManager
import com.td.hyperlink.util.SPManager

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserInfoActivity :
    MvpBaseActivity<ActivityUserInfoBinding, UserInfoContract.View, UserInfoPresenter>(),
    UserInfoContract.View {

    private lateinit var titleBinding: IncludeBaseTitleBinding
    private var userInfoBean: UserInfoBean? = null

    override fun initData() {
        // The title bar is bound from the activity's root view.
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.my_account)
        // The account-cancel button is shown only when SPManager.cancelOff is true.
        if (SPManager.cancelOff) {
            viewBinding!!.btnLoginCancel.visibility = android.view.View.VISIBLE
        } else {
            viewBinding!!.btnLoginCancel.visibility = android.view.View.GONE
        }
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener { finish() }
        doubleClickView(viewBinding!!.layoutName).subscribe {
            // createIntent ignores the input string, so this label has no effect on the screen
            // that opens.
            userNickname.launch("userNickname")
        }
        doubleClickView(viewBinding!!.layoutEmail).subscribe {
            // This does nothing until setUserInfo has stored a bean, and it opens verification
            // only when isCheck is "0".
            if (userInfoBean != null) {
                if (userInfoBean!!.isCheck == "0")
                    EmailVerificationActivity.start(this)
            }
        }
        doubleClickView(viewBinding!!.layoutPassword).subscribe {
            SecurityActivity.start(this)
        }
        doubleClickView(viewBinding!!.btnLoginOut).subscribe {
            presenter!!.logOut()
        }
        doubleClickView(viewBinding!!.btnLoginCancel).subscribe {
            presenter!!.logOff()
        }
    }

    /**
     * This is registered as a property initializer so that it exists before the activity starts.
     * An empty result keeps the current name; for example "alice" sets the nickname to "alice" and
     * the avatar letter to "A".
     */
    private val userNickname =
        registerForActivityResult(UserInfoActivityContract()) {
            if (it.isNotEmpty()) {
                viewBinding!!.tvNickname.text = it
                viewBinding!!.tvHead.text = it.substring(0, 1).uppercase(Locale.getDefault())
            }
        }

    class UserInfoActivityContract : ActivityResultContract<String, String>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, UpdateUserInfoActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String {
            // resultCode is not checked, and a missing NICKNAME extra becomes "", which the
            // callback ignores.
            return intent!!.getStringExtra(Constants.NICKNAME) ?: ""
        }
    }

    override fun initPresenter() = UserInfoPresenter()
    override fun isCheckNet() = false

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun setUserInfo(userInfoBean: UserInfoBean) {
        // The bean is kept so that the email row's click handler can read isCheck later.
        this.userInfoBean = userInfoBean
        viewBinding!!.tvNickname.text = userInfoBean.userName
        viewBinding!!.tvHead.text = userInfoBean.userName.substring(0, 1).uppercase(Locale.getDefault())
        // Only a verified address ("1") replaces the row's text and drops its drawables; any other
        // value leaves the layout's defaults.
        if (userInfoBean.isCheck == "1") {
            viewBinding!!.tvEmail.text = userInfoBean.userEmail
            viewBinding!!.tvEmail.setTextColor(getColor(R.color.light_black))
            viewBinding!!.tvEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    override fun logOutResult() {
        // Clear the session after a short delay, then return to the login screen
        GlobalScope.launch {
            delay(3000)
            if (XRayServiceManager.isRunning()) {
                XRayServiceManager.stopService(true)
                // CONNECTING is reset only when a running service was stopped.
                Constants.CONNECTING = false
            }
            SPManager.JWT = ""
            SPManager.loginStatus = false
            withContext(Dispatchers.Main) {
                ActivityStackManager.instance?.finishActivityList()
                val bundle = Bundle()
                bundle.putInt(Constants.LOGIN_TYPE, 0)
                LoginActivity.start(this@UserInfoActivity, bundle)
                finish()
            }

        }
    }

    /**
     * This also clears the saved account and password, and it runs at once on the calling thread
     * with no delay.
     */
    override fun logOffResult() {
        if (XRayServiceManager.isRunning()) {
            XRayServiceManager.stopService(true)
            Constants.CONNECTING = false
        }
        SPManager.JWT = ""
        SPManager.account = ""
        SPManager.password = ""
        SPManager.loginStatus = false
        ActivityStackManager.instance?.finishActivityList()
        val bundle = Bundle()
        bundle.putInt(Constants.LOGIN_TYPE, 0)
        LoginActivity.start(this@UserInfoActivity, bundle)
    }

    override fun showFailed(reason: String) {
        // The progress dialog is hidden before the toast so that a failed request does not leave
        // it showing.
        hideProgress()
        showToast(reason)
    }

    override fun onResume() {
        super.onResume()
        // The profile is fetched again on every resume, so returning from the edit or verification
        // screens shows current data.
        presenter!!.getUserInfo()
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, UserInfoActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
