/*
 * Reusable centered dialog with a title, message, and cancel and confirm buttons whose texts the
 * caller fills through the setters. Cancel only closes it; confirm closes it and then notifies the
 * listener from setOnCompleteListener.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogCenterCommonBinding

/***
 * 中央弹窗
 */
class CenterCommonDialog(activity: Activity) : Dialog(activity) {
    private var onCompleteListener: OnCompleteListener? = null
    /**
     * Inflated in the property initializer, which runs before the init block because it is
     * declared first.
     */
    private var dialogCenterCommonBinding: DialogCenterCommonBinding? =
        DialogCenterCommonBinding.inflate(
            layoutInflater
        )

    init {
        setContentView(dialogCenterCommonBinding!!.root)
        val win = this.window!!
        val display = activity.windowManager.defaultDisplay
        win.setBackgroundDrawableResource(R.color.transparent)
        val params = win.attributes
        params.width = (display.width * 0.8).toInt()
        dialogCenterCommonBinding!!.tvCancel.setOnClickListener { dismiss() }
        dialogCenterCommonBinding!!.tvConfirm.setOnClickListener {
            dismiss()
            // Runs after dismiss; with no listener set, confirm only closes the dialog.
            onCompleteListener?.onCompleteListener()
        }
    }


    interface OnCompleteListener {
        fun onCompleteListener()
    }


    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.onCompleteListener = listener
    }

    fun setCancelButton(cancel: String) {
        dialogCenterCommonBinding!!.tvCancel.text = cancel
    }

    fun setConfirmButton(confirm: String) {
        dialogCenterCommonBinding!!.tvConfirm.text = confirm
    }

    fun setContent(content: String) {
        dialogCenterCommonBinding!!.info.text = content
    }

    /**
     * Takes a String, so Kotlin picks it over Dialog.setTitle(CharSequence) for String arguments;
     * it fills the layout's title view, not the window title.
     */
    fun setTitle(title: String) {
        dialogCenterCommonBinding!!.title.text = title
    }

}
