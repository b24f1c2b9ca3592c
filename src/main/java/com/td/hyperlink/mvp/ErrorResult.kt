/*
 * Carries one failure to SimpleOb.onError: a numeric code, a message, the server's error code
 * string and the original throwable.
 */
package com.td.hyperlink.mvp

class ErrorResult {
    var code = 0
    var msg: String = ""
    var errorCode: String = ""
    var error: Throwable? = null

    override fun toString(): String {
        return "ErrorResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", error=" + error +
                '}'
    }
}
