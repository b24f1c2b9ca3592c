/*
 * Describes one order with numeric ids, type and account, plus text number, timestamps and exp,
 * all zero or empty by default.
 */
package com.td.hyperlink.model

class OrderBean {

    var orderId: Int = 0
    var userId: Int = 0
    var orderNo: String = ""
    var type: Int = 0
    var createTime: String = ""
    var updateTime: String = ""
    var account: Int = 0
    var exp: String = ""

    /**
     * Prints every field, so new fields need adding here too.
     */
    override fun toString(): String {
        return "OrderBean(orderId=$orderId, userId=$userId, orderNo='$orderNo', type=$type, createTime='$createTime', updateTime='$updateTime', account=$account, exp='$exp')"
    }
}
