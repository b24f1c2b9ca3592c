/*
 * Mutable holder for a date string, a ChatBean list and a welcome string, all defaulting empty.
 */
package com.td.hyperlink.model

class ChatListBean {


    var dateStr: String = ""
    var history: ArrayList<ChatBean> = ArrayList()
    var welcome: String = ""

    override fun toString(): String {
        return "ChatListBean(dateString='$dateStr', history=$history, welcome='$welcome')"
    }
}
