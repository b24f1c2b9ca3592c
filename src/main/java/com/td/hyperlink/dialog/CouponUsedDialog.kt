/*
 * Shows a centered confirm/cancel dialog at 80% of the display width. Both buttons dismiss it, and
 * confirm first calls the listener given to setOnCompleteListener, if one was set before the tap.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogUseCouponBinding

class CouponUsedDialog(activity: Activity) : Dialog(activity) {
    var dialogUseCouponBinding: DialogUseCouponBinding? = DialogUseCouponBinding.inflate(layoutInflater)
    private var onCompleteListener: OnCompleteListener? = null

    init {
        setContentView(dialogUseCouponBinding!!.root)

        val display = activity.windowManager.defaultDisplay
        window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            val params = attributes
            // Truncated by toInt: a 1080 px display gives 864, and 1079 px gives 863 (from 863.2).
            params.width = (display.width * 0.8).toInt()
            attributes = params
            setGravity(Gravity.CENTER)
        }

        dialogUseCouponBinding!!.run {
            cancel.setOnClickListener { dismiss() }
            confirm.setOnClickListener {
                onCompleteListener?.onCompleteListener()
                dismiss()
            }
        }


    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.onCompleteListener = listener
    }

    interface OnCompleteListener {
        fun onCompleteListener()
    }


}
