/*
 * Bottom dialog that shows a bundled agreement page in a WebView and reports the user's choice.
 * Agree calls onCompleteListener and disagree calls onCancelListener on the listener given to
 * setOnCompleteListener, then the dialog closes; with no listener set, both buttons just close it.
 */
package com.td.hyperlink.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebViewClient
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogUserAgreementBinding

@SuppressLint("SetJavaScriptEnabled")
class AgreementDialog(activity: Activity) : Dialog(activity) {

    private var onCompleteListener: OnCompleteListener? = null
    var dialogUserAgreementBinding: DialogUserAgreementBinding? = null

    init {
        dialogUserAgreementBinding = DialogUserAgreementBinding.inflate(layoutInflater)
        setContentView(dialogUserAgreementBinding!!.root)
        //使用硬件层渲染
        dialogUserAgreementBinding!!.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //启用支持Javascript
        val webSettings = dialogUserAgreementBinding!!.webView.settings
        webSettings.javaScriptEnabled = true
        // Installing any WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        dialogUserAgreementBinding!!.webView.webViewClient = object : WebViewClient() {

        }

        dialogUserAgreementBinding!!.webView.loadUrl("file:///android_asset/protocol.html")
        val win = this.window!!
        val display = activity.windowManager.defaultDisplay
        win.setGravity(Gravity.BOTTOM)
        win.setBackgroundDrawableResource(R.color.transparent)
        val params = win.attributes
        params.width = display.width
        win.attributes = params
        // Translucent status and navigation flags let the full-width bottom window extend behind
        // the system bars.
        win.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        win.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // The callback runs before dismiss, so the listener sees the dialog still showing.
        dialogUserAgreementBinding!!.tvUnAgree.setOnClickListener {
            onCompleteListener?.onCancelListener()
            dismiss()
        }
        dialogUserAgreementBinding!!.tvAgree.setOnClickListener {
            onCompleteListener?.onCompleteListener()
            dismiss()
        }
    }

    interface OnCompleteListener {
        fun onCompleteListener()
        fun onCancelListener()
    }


    /**
     * Replaces any earlier listener; only the most recent one is called.
     */
    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.onCompleteListener = listener
    }
}
