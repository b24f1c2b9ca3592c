/*
 * Stand-in for the XXPermissions library (com.hjq.permissions). with(activity).permission(array)
 * .request(callback) reads each permission's state from the platform; when all are granted it
 * reports them at once, otherwise it asks the platform for the denied ones through the activity's
 * result registry and, when the answer arrives, reports the granted ones (if any) to onGranted and
 * the denied ones to onDenied ("never" when the system will not show the prompt again).
 * startPermissionActivity opens the app's page in the system settings.
 */
package com.hjq.permissions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val activity: ComponentActivity) {
    private var permissions: Array<String> = emptyArray()

    companion object {
        private val requestKeys = AtomicInteger()

        fun with(activity: ComponentActivity) = XXPermissions(activity)

        fun startPermissionActivity(activity: Activity, permissions: List<String>) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    fun permission(permissions: Array<String>) = apply { this.permissions = permissions }

    fun request(callback: OnPermissionCallback) {
        val denied = permissions.filterNot { granted(it) }
        if (denied.isEmpty()) {
            report(callback)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + requestKeys.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            report(callback)
        }
        launcher.launch(denied.toTypedArray())
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun report(callback: OnPermissionCallback) {
        val (granted, denied) = permissions.partition { granted(it) }
        if (granted.isNotEmpty()) callback.onGranted(granted.toMutableList(), denied.isEmpty())
        if (denied.isNotEmpty()) {
            val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            callback.onDenied(denied.toMutableList(), never)
        }
    }
}
