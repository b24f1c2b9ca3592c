/*
 * Notified with an integer network type code.
 */
package com.td.hyperlink.listener

interface OnNetChangeTypeListener {
    fun onSuccess(type: Int)
}
