/*
 * Centered dialog shown when an account does not exist, offering to cancel or go to registration.
 * Its init block inflates the layout, sizes the window and wires both buttons, so it is ready once
 * constructed.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.DialogAccountNotExistBinding
import com.td.hyperlink.ui.register.RegisterActivity

class AccountNotExistDialog(activity: Activity) : Dialog(activity) {
    var dialogAccountNotExistBinding: DialogAccountNotExistBinding? = null

    init {
        dialogAccountNotExistBinding = DialogAccountNotExistBinding.inflate(layoutInflater)
        setContentView(dialogAccountNotExistBinding!!.root)
        val win = this.window!!
        val display = activity.windowManager.defaultDisplay
        win.setBackgroundDrawableResource(R.color.transparent)
        val params = win.attributes
        // Window width is 80% of the display width, truncated; on a 1080-pixel display that is
        // 864.
        params.width = (display.width * 0.8).toInt()
        win.attributes = params
        win.setGravity(Gravity.CENTER)
        dialogAccountNotExistBinding!!.cancel.setOnClickListener {
            dismiss()
        }
        dialogAccountNotExistBinding!!.btnRegister.setOnClickListener {
            // Dismisses first, then opens RegisterActivity with Constants.REGISTER set to 1 in the
            // extras bundle.
            dismiss()
            val bundle = Bundle()
            bundle.putInt(Constants.REGISTER, 1)
            RegisterActivity.start(activity, bundle)
        }
    }
}
