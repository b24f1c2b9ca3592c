/*
 * Shows an animated dialog 80 percent of the display width whose confirm button runs the optional
 * OnCompleteListener before dismissing.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogPowerBinding

class PowerDialog(activity: Activity) : Dialog(activity) {
    var dialogPowerBinding: DialogPowerBinding? = null
    private var onCompleteListener: OnCompleteListener? = null

    init {
        dialogPowerBinding = DialogPowerBinding.inflate(layoutInflater)
        setContentView(dialogPowerBinding!!.root)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.setWindowAnimations(R.style.dialogWindowAnim)
        val p: WindowManager.LayoutParams = window!!.attributes // 获取对话框当前的参数值
        val d = activity.windowManager.defaultDisplay

        p.width = (d.width * 0.8).toInt()

        // Reassigning the attributes applies the changed width to the window.
        window!!.attributes = p

        // The listener runs while the dialog is still showing, and a null listener only dismisses.
        dialogPowerBinding!!.confirm.setOnClickListener {
            if (onCompleteListener != null) {
                onCompleteListener!!.onCompleteListener()
            }
            dismiss()
        }

    }

    /**
     * A later call replaces the held listener.
     */
    fun setOnCompleteListener(onCompleteListener: OnCompleteListener) {
        this.onCompleteListener = onCompleteListener
    }


    interface OnCompleteListener {
        fun onCompleteListener()
    }
}
