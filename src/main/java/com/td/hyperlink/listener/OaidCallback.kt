/*
 * Reports an OAID result: the id and support flag, or an error.
 */
package com.td.hyperlink.listener

interface OaidCallback {
    fun onSuccess(oaid: String,isSupported: Boolean)
    fun onFail(error: String)
}
