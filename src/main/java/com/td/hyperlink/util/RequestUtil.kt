/*
 * Serializes any object to JSON via GsonUtil and wraps it as a UTF-8 JSON OkHttp request body.
 */
package com.td.hyperlink.util

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object RequestUtil {
    fun createRequestBody(any: Any): RequestBody {
        return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), GsonUtil.objectToJson(any))
    }
}
