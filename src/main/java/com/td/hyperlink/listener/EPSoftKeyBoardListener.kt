/*
 * Watches an activity's decor view for the soft keyboard opening and closing. On each layout pass
 * it compares the visible height of the window with the last one; a drop of more than 200 px means
 * the keyboard was shown, a rise of more than 200 px that it was hidden, and the listener gets the
 * keyboard height in pixels.
 */
package com.td.hyperlink.listener

import android.app.Activity
import android.graphics.Rect
import android.view.View

class EPSoftKeyBoardListener(activity: Activity) {
    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val visibleHeight = rect.height()
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
            } else if (rootViewVisibleHeight - visibleHeight > 200) {
                listener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            EPSoftKeyBoardListener(activity).listener = listener
        }
    }
}
