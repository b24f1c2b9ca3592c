/*
 * Asks for an invitation code in a window 80% of the display width, with translucent status and
 * navigation flags. Submitting an empty field shows a toast and stops there; otherwise the text
 * goes to the listener. The dialog never dismisses itself, so the caller must close it after
 * handling the code.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogInvitationCodeBinding
import com.td.hyperlink.util.ToastUtils

class InvitationCodeDialog(activity: Activity) : Dialog(activity) {
    private var dialogInvitationCodeBinding: DialogInvitationCodeBinding? =
        DialogInvitationCodeBinding.inflate(layoutInflater)
    private var onCompleteListener: OnCompleteListener? = null

    init {
        setContentView(dialogInvitationCodeBinding!!.root)

        val display = activity.windowManager.defaultDisplay
        window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params.width = (display.width * 0.8).toInt()
            attributes = params
            this.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            this.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }

        dialogInvitationCodeBinding!!.tvSubmit.setOnClickListener {
            val invitationCode = dialogInvitationCodeBinding!!.etCode.text.toString()
            // Only the empty string is rejected; whitespace-only input is passed on unchanged.
            if (invitationCode.isEmpty()) {
                ToastUtils.showToast(activity, "请输入邀请码")
                return@setOnClickListener
            }
            // Without a listener, a non-empty code is dropped and the dialog stays open.
            onCompleteListener?.onCompleteListener(invitationCode)
        }
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.onCompleteListener = listener
    }

    interface OnCompleteListener {
        fun onCompleteListener(code: String)
    }
}
