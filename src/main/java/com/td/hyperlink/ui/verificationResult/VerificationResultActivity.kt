/*
 * Shows a screen titled with the login_hint_email string whose back button closes it, and start
 * launches it with no extras.
 */
package com.td.hyperlink.ui.verificationResult

import android.app.Activity
import android.content.Intent
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityVerificationResultBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding

class VerificationResultActivity :BaseActivity<ActivityVerificationResultBinding>(){

    companion object{
        fun start(activity: Activity){
            val intent = Intent(activity,VerificationResultActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private lateinit var titleBinding:IncludeBaseTitleBinding

    override fun initData() {
        // The title bar is bound from the root of the main binding, so that layout must contain
        // the included title views.
        titleBinding=IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text=resources.getString(R.string.login_hint_email)
    }

    override fun initListener() {
        // titleBinding is lateinit, so this listener setup needs initData to have run first.
        titleBinding.back.setOnClickListener {
            finish()
        }
    }
}
