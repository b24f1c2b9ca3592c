/*
 * Shows a centered single-button notice at 80% of the display width, e.g. 864 px on a 1080 px
 * display. Its text comes from setContent, and the confirm button only dismisses it, with no
 * callback.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogLimitedBinding

class LimitedDialog(activity: Activity) : Dialog(activity) {
    var dialogLimitedBinding: DialogLimitedBinding? = DialogLimitedBinding.inflate(layoutInflater)

    init {
        setContentView(dialogLimitedBinding!!.root)

        val display = activity.windowManager.defaultDisplay
        window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            params!!.width = (display.width * 0.8).toInt()
            attributes = params
            setGravity(Gravity.CENTER)
        }

        dialogLimitedBinding!!.confirm.setOnClickListener { dismiss() }
    }


    fun setContent(content: String) {
        // Replaces any text set earlier, whether or not the dialog is showing.
        dialogLimitedBinding!!.content.text = content
    }

}
