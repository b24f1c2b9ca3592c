/*
 * Holds an order number and its amount, both kept as text and empty by default.
 */
package com.td.hyperlink.model

class PayOrder {

    var orderNo: String = ""
    var amount: String = ""
}
