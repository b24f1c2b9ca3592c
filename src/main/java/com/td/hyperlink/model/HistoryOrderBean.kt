package com.td.hyperlink.model

/**
 * 历史订单
 */
class HistoryOrderBean {
    /**name	String	名称*/
    var name: String = ""

    /**dateTime	String	日期时间*/
    var dateTime: String = ""
}
