/*
 * A screen with no data to load whose only action closes it. Other code opens it through start.
 */
package com.td.hyperlink.ui.pay

import android.app.Activity
import android.content.Intent

import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityPayResultBinding

class PayResultActivity : BaseActivity<ActivityPayResultBinding>() {

     override fun initData() {
    }

    override fun initListener() {
         // The !! throws if viewBinding is still null when listeners are set up.
         doubleClickView(viewBinding!!.tvBack).subscribe { finish() }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PayResultActivity::class.java))
        }
    }
}
