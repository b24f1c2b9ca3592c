/*
 * Builds a reusable confirm/cancel dialog from a view-binding layout. Callers set its title, body,
 * button labels and gravity through setters after construction. The constructor inflates the
 * layout and sizes the window to the full display width with translucent status and navigation
 * bars. It wires both buttons to dismiss, and confirm first notifies the optional listener.
 * setContent shows either plain text or HTML with clickable, non-underlined links, and every
 * setter reaches the public binding through !!, so it must stay non-null.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogCommonBinding

class CommonDialog(activity: Activity) : Dialog(activity) {
    /**
     * Inflated while the property initializes, before the init block runs, so setContentView can
     * use it.
     */
    var dialogCommonBinding: DialogCommonBinding? = DialogCommonBinding.inflate(layoutInflater)
    private var onCompleteListener: OnCompleteListener? = null

    init {
        setContentView(dialogCommonBinding!!.root)

        val display = activity.windowManager.defaultDisplay
        window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            setWindowAnimations(R.style.dialogWindowAnim)
            val params = attributes
            // Full display width, e.g. 1080 px on a 1080 px wide display, unlike the 80% the other
            // dialogs use.
            params!!.width = display.width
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

        dialogCommonBinding!!.run {
            cancel.setOnClickListener { dismiss() }
            confirm.setOnClickListener {
                // The listener runs before dismiss; with none set, confirm only closes the dialog.
                onCompleteListener?.onCompleteListener()
                dismiss()
            }
        }

    }

    fun setTitle(title: String) {
        dialogCommonBinding!!.title.text = title
    }

    fun setContent(content: String, isHtml: Boolean) {
        if (isHtml) {
            val noLineSpan: NoUnderlineSpan = NoUnderlineSpan()

            dialogCommonBinding!!.content.movementMethod = ScrollingMovementMethod.getInstance()
            dialogCommonBinding!!.content.text = Html.fromHtml(content)
            // Set after the text, so TextView rebuilds the text as a Spannable, which the cast
            // below needs. As the last assignment it replaces the scrolling method, and as its
            // subclass it still scrolls.
            dialogCommonBinding!!.content.movementMethod = LinkMovementMethod.getInstance()

            val text = dialogCommonBinding!!.content.text as Spannable
            // Covers the whole text and turns underlining off in the paint, so links stay
            // clickable but are drawn without underlines.
            text.setSpan(noLineSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        } else {
            dialogCommonBinding!!.content.text = content
        }
    }


    fun setCancelButton(cancel: String) {
        dialogCommonBinding!!.cancel.text = cancel
    }

    fun setConfirmButton(confirm: String) {
        dialogCommonBinding!!.confirm.text = confirm
    }

    fun setCancelGone(isGone: Boolean) {
        // Passing false does nothing; it never re-shows a cancel button or line1 hidden earlier.
        if (isGone) {
            dialogCommonBinding!!.cancel.visibility = View.GONE
            dialogCommonBinding!!.line1.visibility = View.GONE
        }
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.onCompleteListener = listener
    }

    fun setGravity(gravity: Int) {
        window!!.setGravity(gravity)
    }

    interface OnCompleteListener {
        fun onCompleteListener()
    }

    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
