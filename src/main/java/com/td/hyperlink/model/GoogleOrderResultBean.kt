/*
 * Carries an order result's end time as a Long and its price as text.
 */
package com.td.hyperlink.model

class GoogleOrderResultBean {

    var endTime = 0L
    var price = ""

    override fun toString(): String {
        return "GoogleOrderResultBean(endTime=$endTime, price='$price')"
    }
}
