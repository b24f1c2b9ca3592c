/*
 * Holds one host and its order, starting empty and zero.
 */
package com.td.hyperlink.model

/**
 *主机列表
 */
class HostBean {
    var host = ""
    var order = 0

    override fun toString(): String {
        return "HostBean(host='$host', order=$order)"
    }
}
