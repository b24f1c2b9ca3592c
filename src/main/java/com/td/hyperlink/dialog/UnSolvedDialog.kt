/*
 * Collects free text in a dialog pinned to the screen bottom, with translucent status and
 * navigation bars. A text watcher copies the edit field into info on every change and shows its
 * length in tvNum. Confirm passes info to the registered OnCompleteListener only when it is
 * non-empty, otherwise shows a toast, and leaves the dialog open; cancel dismisses and then calls
 * onSkipListener. setOnCompleteListener must run before either button is tapped, because both
 * dereference the listener with !!.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogUnSolvedBinding
import com.td.hyperlink.util.ToastUtils

class UnSolvedDialog(activity: Activity) : Dialog(activity) {

    var count = 0
    private var onCompleteListener: OnCompleteListener? = null
    var info = ""
    var list: ArrayList<String> = ArrayList()
    private var dialogUnSolvedBinding: DialogUnSolvedBinding? = DialogUnSolvedBinding.inflate(layoutInflater)

    init {
        setContentView(dialogUnSolvedBinding!!.root)
        val dm = activity.windowManager.defaultDisplay
        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.dialogWindowAnim)
        val p = window.attributes
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        p.width = dm.width

        dialogUnSolvedBinding!!.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter shows info.length in UTF-16 units, so a surrogate-pair character such as
            // an emoji counts as 2.
            override fun afterTextChanged(s: Editable?) {
                info = dialogUnSolvedBinding!!.edit.text.toString()
                dialogUnSolvedBinding!!.tvNum.text = info.length.toString()
            }
        })

        // Dismiss runs before the skip callback, so the callback sees an already closed dialog.
        dialogUnSolvedBinding!!.cancel.setOnClickListener {
            dismiss()
            onCompleteListener!!.onSkipListener()
        }
        dialogUnSolvedBinding!!.confirm.setOnClickListener {
            // Whitespace-only input counts as non-empty and is passed on unchanged.
            if (info.isNotEmpty()) {
                onCompleteListener!!.onCompleteListener(info)
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.un_resolved_info_empty))
            }
        }
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        onCompleteListener = listener
    }

    interface OnCompleteListener {
        fun onCompleteListener(info: String)

        fun onSkipListener()
    }


}
