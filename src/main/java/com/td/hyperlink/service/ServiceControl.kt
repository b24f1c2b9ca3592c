/*
 * Lets the manager reach the running Service, start or stop it, and protect socket descriptors.
 */
package com.td.hyperlink.service

import android.app.Service
import android.content.pm.PackageManager

interface ServiceControl {
    fun getService(): Service
    @Throws(PackageManager.NameNotFoundException::class)
    fun startService(parameters: String)
    fun stopService()
    fun vpnProtect(socket: Int): Boolean
}
