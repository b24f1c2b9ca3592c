/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): receives the outcome of a
 * permission request. onGranted gets the granted permissions and whether that is all of them;
 * onDenied gets the denied ones and whether any of them can no longer be asked for.
 */
package com.hjq.permissions

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)
    fun onDenied(permissions: MutableList<String>, never: Boolean)
}
