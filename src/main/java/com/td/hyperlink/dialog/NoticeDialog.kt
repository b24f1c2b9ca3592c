/*
 * Builds a notice dialog 90 percent of the display width whose title, body and confirm label are
 * set by callers after construction. The body is plain text or HTML, and HTML gets clickable links
 * with the underline turned off. Pressing confirm runs the optional OnCompleteListener and then
 * dismisses.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.UnderlineSpan
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogNoticeBinding

class NoticeDialog(activity: Activity) : Dialog(activity) {
    private var onCompleteListener: OnCompleteListener? = null
    var dialogNoticeBinding: DialogNoticeBinding? = null

    init {
        dialogNoticeBinding = DialogNoticeBinding.inflate(layoutInflater)
        setContentView(dialogNoticeBinding!!.root)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val p: WindowManager.LayoutParams = window!!.attributes
        val d = activity.windowManager.defaultDisplay

        p.width = (d.width * 0.9).toInt()

        window!!.attributes = p

        // A missing listener is allowed, and the dialog still dismisses.
        dialogNoticeBinding!!.confirm.setOnClickListener {
            if (onCompleteListener != null) {
                onCompleteListener!!.onCompleteListener()
            }
            dismiss()
        }

    }

    /**
     * For HTML, the scrolling movement method is replaced at once by LinkMovementMethod, which
     * makes the links clickable. The cast to Spannable relies on the text view holding spannable
     * text at that point.
     */
    fun setContent(content: String, isHtml: Boolean) {
        if (isHtml) {
            val noUnderlineSpan = NoUnderlineSpan()
            dialogNoticeBinding!!.content.movementMethod = ScrollingMovementMethod.getInstance()
            dialogNoticeBinding!!.content.text = Html.fromHtml(content)
            dialogNoticeBinding!!.content.movementMethod = LinkMovementMethod.getInstance()
            val spannable = dialogNoticeBinding!!.content.text as Spannable
            // One span covers the whole text from 0 to its length, so underlining drawn through it
            // is turned off everywhere. Empty content gives a zero-length span.
            spannable.setSpan(noUnderlineSpan, 0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            dialogNoticeBinding!!.content.text = content
        }
    }


    fun setTitle(title: String) {
        dialogNoticeBinding!!.title.text= title
    }

    fun setConfirmButton(confirm: String) {
        dialogNoticeBinding!!.confirm.text = confirm
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setOnCompleteListener(onCompleteListener: OnCompleteListener) {
        this.onCompleteListener = onCompleteListener
    }

    interface OnCompleteListener {
        fun onCompleteListener()
    }

    /**
     * Calls the base drawing first, which turns underlining on, then clears the flag again.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        @RequiresApi(api = Build.VERSION_CODES.M)

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
}
