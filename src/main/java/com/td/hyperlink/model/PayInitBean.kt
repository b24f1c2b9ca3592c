/*
 * Pairs a data string with a local string, empty by default, printable through toString.
 */
package com.td.hyperlink.model

class PayInitBean {

    var data: String = ""
    var local: String = ""

    override fun toString(): String {
        return "PayInitBean(local='$local', data='$data')"
    }
}
