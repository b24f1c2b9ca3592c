/*
 * Shows a confirm/cancel dialog 80 percent of the display width. Cancel only dismisses, while
 * confirm dismisses first and then runs the optional OnCompleteListener, so the callback runs
 * after the dismiss call.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogOfflineConfirmBinding

class OfflineConfirmDialog(activity: Activity) : Dialog(activity) {
    private var onCompleteListener: OnCompleteListener? = null
    private var dialogOfflineConfirmBinding: DialogOfflineConfirmBinding? = null

    init {
        dialogOfflineConfirmBinding = DialogOfflineConfirmBinding.inflate(layoutInflater)
        setContentView(dialogOfflineConfirmBinding!!.root)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val wm: WindowManager = activity.windowManager
        val d = wm.defaultDisplay
        val p = window!!.attributes // 获取对话框当前的参数值
        // For example, a 1080 px wide display gives 864.
        p.width = (d.width * 0.8).toInt()
        dialogOfflineConfirmBinding!!.tvCancel.setOnClickListener {
            dismiss()
        }

        // With no listener set, confirm behaves the same as cancel.
        dialogOfflineConfirmBinding!!.tvConfirm.setOnClickListener {
            dismiss()
            if (onCompleteListener != null) {
                onCompleteListener!!.onCompleteListener()
            }
        }

    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setOnCompleteListener(onCompleteListener: OnCompleteListener) {
        this.onCompleteListener = onCompleteListener
    }

    interface OnCompleteListener {
        fun onCompleteListener()
    }
}
