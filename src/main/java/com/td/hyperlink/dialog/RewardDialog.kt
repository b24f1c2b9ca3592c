/*
 * Shows a centered dialog on a transparent background, sized to 80% of the display width; cancel
 * only closes it, while confirm closes it and then opens CouponActivity through its start method.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogRewardBinding
import com.td.hyperlink.ui.user.coupon.CouponActivity

class RewardDialog(activity: Activity) : Dialog(activity) {

    var dialogRewardBinding: DialogRewardBinding? = null

    init {
        dialogRewardBinding = DialogRewardBinding.inflate(layoutInflater)
        setContentView(dialogRewardBinding!!.root)
        val window = window
        val dm = activity.windowManager.defaultDisplay
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val p = window.attributes // 获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives a dialog width of 864.
        p.width = (dm.width * 0.8).toInt() // 宽度为屏幕80%
        window.attributes = p
        window.setGravity(Gravity.CENTER)
        dialogRewardBinding!!.cancel.setOnClickListener { dismiss() }
        dialogRewardBinding!!.confirm.setOnClickListener {
            dismiss()
            CouponActivity.start(activity)
        }
    }
}
