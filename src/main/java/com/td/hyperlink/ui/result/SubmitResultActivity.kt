/*
 * Result screen with two exits; both finish this screen so it never stays on the stack, and the
 * companion start opens it with a plain intent.
 */
package com.td.hyperlink.ui.result

import android.app.Activity
import android.content.Intent
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivitySubmitResultBinding
import com.td.hyperlink.ui.feedback.FeedBackActivity
import com.td.hyperlink.ui.main.MainActivity
import com.td.hyperlink.util.ActivityStackManager

class SubmitResultActivity : BaseActivity<ActivitySubmitResultBinding>() {
    override fun initListener() {
        viewBinding!!.tvBack.setOnClickListener {
            // Closes FeedBackActivity first so it is not left underneath when MainActivity opens.
            ActivityStackManager.getInstance()!!.finish(FeedBackActivity::class.java)
            MainActivity.start(this);
            finish()
        }

        viewBinding!!.tvContinue.setOnClickListener {
            FeedBackActivity.start(this);
            finish()
        }
    }

    override fun initData() {}

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SubmitResultActivity::class.java))
        }
    }
}
