/*
 * Shows the progress layout in a transparent window with no dimming behind it; hideDialog
 * dismisses only while the dialog is showing, so repeated calls are harmless.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogProgressBinding

class CustomProgressDialog(context: Activity) : Dialog(context) {


    var dialogProgressBinding: DialogProgressBinding? =
        DialogProgressBinding.inflate(layoutInflater)

    init {
        setContentView(dialogProgressBinding!!.root)
        window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            setDimAmount(0f)
        }

    }

    fun hideDialog() {
        if (isShowing) dismiss()
    }

}
