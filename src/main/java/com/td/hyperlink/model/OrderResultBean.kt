/*
 * Bundles a PayOrder with level, isPay, totalDays and endTime, all starting at zero.
 */
package com.td.hyperlink.model

class OrderResultBean {

    var order: PayOrder = PayOrder()
    var level: Int = 0
    var isPay: Int = 0
    var totalDays: Int = 0
    var endTime: Long = 0L
}
