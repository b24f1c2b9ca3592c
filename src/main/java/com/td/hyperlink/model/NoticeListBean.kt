package com.td.hyperlink.model

/**
 * 公告列表
 */
data class NoticeListBean(
    var message: String,
    var title: String,
    var type: String
)
