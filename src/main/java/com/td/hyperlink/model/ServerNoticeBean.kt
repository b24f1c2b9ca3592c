/*
 * Holds one notice record: question, answer, type and a Long time.
 */
package com.td.hyperlink.model

data class ServerNoticeBean(
    var answer: String,
    var question: String,
    var type: String,
    var time: Long
)
