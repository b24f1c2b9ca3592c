/*
 * Wraps a reply with a status code, an optional message and a payload of type T that may be null.
 */
package com.td.hyperlink.model

/**
 * 基础返回数据
 *
 */
class BaseData<T> {
    /**
     * Starts at -1, so an unfilled reply never reads as success.
     */
    var code: Int = -1
    var message: String? = ""
    var data: T? = null


    override fun toString(): String {
        return "BaseData(code=$code, message=$message, data=$data)"
    }

    // code 为 0 表示成功
    fun isSuccess(): Boolean {
        return code == 0
    }
}
