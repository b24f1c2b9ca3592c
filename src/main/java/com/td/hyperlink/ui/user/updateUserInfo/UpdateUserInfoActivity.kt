/*
 * Lets the user edit their nickname. The stored user info fills the field, and a text watcher
 * keeps name in step with the input. It enables the finish button only for a non-empty name that
 * differs from the stored one. Finishing hands name to the presenter, which answers through
 * updateSuccess or showFailed. On success the new name is saved to SPManager. On success or back
 * press, the name is returned to the caller under Constants.NICKNAME with RESULT_OK.
 */
package com.td.hyperlink.ui.user.updateUserInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityUpdateUserInfoBinding
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.SPManager

class UpdateUserInfoActivity : MvpBaseActivity<ActivityUpdateUserInfoBinding, UpdateUserInfoContract.View, UpdateUserInfoPresenter>(), UpdateUserInfoContract.View {
    /**
     * Cached copy of SPManager.userInfo, read in initData and updated in place by updateSuccess;
     * code here assumes it is non-null.
     */
    var userInfo: UserInfoBean? = null
    /**
     * Latest text of the input, refreshed by the watcher; stays empty until the text first
     * changes.
     */
    var name = ""

    companion object {
        /**
         * Plain startActivity launch with no extras, since the screen reads everything it needs
         * from SPManager.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UpdateUserInfoActivity::class.java))
        }
    }

    override fun initPresenter(): UpdateUserInfoPresenter = UpdateUserInfoPresenter()

    override fun initData() {
        userInfo = SPManager.userInfo
        LogUtils.i("-------------", "用戶昵稱：${userInfo!!.userName}")
        viewBinding!!.etContent.setText(userInfo!!.userName)
        // Cursor goes to the end of the name, at most position 10
        viewBinding!!.etContent.setSelection(if (userInfo!!.userName.length <= 10) userInfo!!.userName.length else 10)
        KeyBroadUtil.showInput(viewBinding!!.etContent, this)
    }

    override fun initListener() {
        viewBinding!!.tvCancel.setOnClickListener {
            onBackPressed()
        }
        viewBinding!!.imgClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides both views as GONE and
            // disables finish; the next line then leaves the clear icon INVISIBLE.
            viewBinding!!.etContent.setText("")
            viewBinding!!.imgClear.visibility = View.INVISIBLE
        }
        viewBinding!!.layout.setOnClickListener {
            KeyBroadUtil.hideKeyBroad(this)
        }

        viewBinding!!.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                name = viewBinding!!.etContent.text.toString()
                if (name.isNotEmpty()) {
                    viewBinding!!.imgClear.visibility = View.VISIBLE
                    viewBinding!!.tvTip.visibility = View.VISIBLE
                } else {
                    viewBinding!!.imgClear.visibility = View.GONE
                    viewBinding!!.tvTip.visibility = View.GONE
                }
                // With stored name "Tom": typing "Tom" keeps finish disabled, "Tom2" enables it,
                // and an empty field disables it.
                viewBinding!!.tvFinish.isEnabled = (name.isNotEmpty() && name != userInfo!!.userName)
            }

        })


        doubleClickView(viewBinding!!.tvFinish).subscribe {
            KeyBroadUtil.hideKeyBroad(this)
            // Sends name as kept by the watcher, not a fresh read of the field.
            presenter!!.updateUserInfo(name)
        }
    }

    /**
     * Reports RESULT_OK with whatever name holds even when nothing was saved, so the caller gets
     * an empty string if the text never changed.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putString(Constants.NICKNAME, name)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun updateSuccess() {
        showToast(resources.getString(R.string.modify_success))
        // The cache is updated and persisted before finishing so later reads of SPManager.userInfo
        // see the new name.
        userInfo!!.userName = name
        SPManager.userInfo = userInfo!!
        val bundle = Bundle()
        bundle.putString(Constants.NICKNAME, name)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showProgress() {
        // Nothing is shown when no dialog exists, because of the null-safe call.
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.hideDialog()
    }
}
