/*
 * Notified with whether the network is currently available.
 */
package com.td.hyperlink.listener

interface OnNetChangeListener {
    fun onNetChangeListener(networkAvailable: Boolean)
}
