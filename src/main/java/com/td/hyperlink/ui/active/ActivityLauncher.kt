/*
 * Starts the target activity class with an explicit intent that carries no extras.
 */
package com.td.hyperlink.ui.active

import android.app.Activity
import android.content.Intent

// 启动函数
fun launch(activity: Activity, target: Class<*>) {
    activity.startActivity(Intent(activity, target))
}
