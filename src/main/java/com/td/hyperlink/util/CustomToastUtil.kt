/*
 * Shows a message in one shared, centred, long-duration toast with a custom inflated layout. The
 * toast and its binding are built on the first show call and reused afterwards, with only the text
 * replaced.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.td.hyperlink.databinding.ToastBinding

@SuppressLint("StaticFieldLeak")
object CustomToastUtil {
    var toast: Toast? = null
    /**
     * Set only inside the first show call, so reading it earlier throws.
     */
    lateinit var toastBinding: ToastBinding

    fun show(context: Context, msg: String) {
        if (toast == null) {
            toast = Toast(context)
            toastBinding = ToastBinding.inflate(LayoutInflater.from(context))
            toast!!.view = toastBinding.root
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.duration = Toast.LENGTH_LONG
        }
        toastBinding.msg.text = msg
        toast!!.show()
    }
}
