/*
 * Shows a permission prompt that the back key and outside touches cannot dismiss, so only its
 * cancel and setting buttons close it. Setting dismisses and then notifies the OnSettingListener.
 * Callers fill in the message with setContent and may read or swap the held binding.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogPermissionPromptBinding

class PermissionPromptDialog(activity: Activity) : Dialog(activity) {
    private var dialogPermissionPromptBinding: DialogPermissionPromptBinding? = null
    private var onSettingListener: OnSettingListener? = null

    init {
        dialogPermissionPromptBinding = DialogPermissionPromptBinding.inflate(layoutInflater)
        setContentView(dialogPermissionPromptBinding!!.root)
        setCanceledOnTouchOutside(false)
        // setCancelable(false) also blocks the back key, which the outside-touch flag alone does
        // not.
        setCancelable(false)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val p: WindowManager.LayoutParams = window!!.attributes
        val d = activity.windowManager.defaultDisplay

        p.width = (d.width * 0.8).toInt()

        window!!.attributes = p

        dialogPermissionPromptBinding!!.cancel.setOnClickListener {
            dismiss()
        }
        // Dismissal comes before the callback, so the listener runs after the prompt is closed.
        dialogPermissionPromptBinding!!.setting.setOnClickListener {
            dismiss()
            if (onSettingListener != null) {
                onSettingListener!!.onSettingListener()
            }
        }
    }

    fun getDialogPermissionPromptBinding(): DialogPermissionPromptBinding? {
        return dialogPermissionPromptBinding
    }

    /**
     * Writes into whichever binding is held at the time, so it throws a NullPointerException if
     * that binding was set to null.
     */
    fun setContent(content: String) {
        dialogPermissionPromptBinding!!.content.text = content
    }

    fun setDialogPermissionPromptBinding(dialogPermissionPromptBinding: DialogPermissionPromptBinding?) {
        this.dialogPermissionPromptBinding = dialogPermissionPromptBinding
    }


    fun setOnSettingListener(onSettingListener: OnSettingListener) {
        this.onSettingListener = onSettingListener
    }

    interface OnSettingListener {
        fun onSettingListener()
    }

}
