/*
 * Keeps the app's open activities in one stack: BaseActivity adds each activity when it is created
 * and removes it when it is destroyed. finish closes every open activity of one class, and
 * finishActivityList closes them all, for example before the login screen is opened. The one shared
 * manager is reached as `instance` or `getInstance()`.
 */
package com.td.hyperlink.util

import android.app.Activity
import java.util.Stack

class ActivityStackManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun add(activity: Activity) {
        activityStack.add(activity)
    }

    fun remove(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * Finishes every open activity of the given class; each leaves the stack in its onDestroy.
     */
    fun finish(cls: Class<out Activity>) {
        activityStack.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    /**
     * Finishes all open activities, newest first, and empties the stack.
     */
    fun finishActivityList() {
        activityStack.reversed().forEach { if (!it.isFinishing) it.finish() }
        activityStack.clear()
    }

    companion object {
        val instance: ActivityStackManager by lazy { ActivityStackManager() }

        @JvmName("sharedInstance")
        fun getInstance(): ActivityStackManager = instance
    }
}
