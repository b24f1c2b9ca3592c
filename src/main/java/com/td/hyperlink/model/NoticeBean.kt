/*
 * Holds a notice's title and message, empty by default, with toString output.
 */
package com.td.hyperlink.model

class NoticeBean {

    var title: String = ""
    var message: String = ""

    override fun toString(): String {
        return "NoticeBean(title='$title', message='$message')"
    }

}
