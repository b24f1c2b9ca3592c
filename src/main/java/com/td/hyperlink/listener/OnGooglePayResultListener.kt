/*
 * Reports a payment outcome: cancelled, succeeded, or failed with code and message.
 */
package com.td.hyperlink.listener

interface OnGooglePayResultListener {
    fun onCancel()
    fun onSuccess()
    fun onFailure(errorCode: Int, message: String)
}
