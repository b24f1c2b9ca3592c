/*
 * Hides or shows the soft keyboard through the activity's InputMethodManager.
 */
package com.td.hyperlink.util

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBroadUtil {
    //隐藏键盘的方法
    fun hideKeyBroad(activity: Activity) {
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the view that currently has focus; HIDE_NOT_ALWAYS leaves the
        // keyboard up if it was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(
            activity.getCurrentFocus()?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun showInput(et: EditText, activity: Activity) {
        //打开软键盘
        et.setFocusable(true)
        et.setFocusableInTouchMode(true)
        // The EditText must be focusable and focused before showSoftInput, since the input method
        // only opens for the focused view; SHOW_IMPLICIT marks the request as not explicitly made
        // by the user.
        et.requestFocus()
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

}
