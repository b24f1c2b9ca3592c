/*
 * Shows short toasts through one Toast object kept across calls. The first call creates and shows
 * it. Later calls update its text for a new message, and re-show a repeated message only after the
 * time check passes.
 */
package com.td.hyperlink.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
object ToastUtils {
    private var toast: Toast? = null
    private var oneTime: Long = 0
    private var twoTime: Long = 0
    private var oldMsg: String? = null

    /**
     * A null context does nothing. The toast is built from the application context, and exceptions
     * are printed rather than rethrown.
     */
    fun showToast(context: Context?, message: String) {
        context ?: return
        try {
            if (toast == null) {
                toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                toast?.show()
                oneTime = System.currentTimeMillis()
            } else {
                twoTime = System.currentTimeMillis()
                if (message == oldMsg) {
                    if (twoTime - oneTime > Toast.LENGTH_SHORT) {
                        toast?.show()
                    }
                } else {
                    oldMsg = message
                    toast?.setText(message)
                    toast?.show()
                }
            }
            oneTime = twoTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
