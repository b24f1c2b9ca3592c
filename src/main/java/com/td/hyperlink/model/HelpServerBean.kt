/*
 * Customer-service status: whether a new message exists, plus the latest message text.
 */
package com.td.hyperlink.model

data class HelpServerBean(
    var hasNew:Boolean,//有新消息
    var message:String//最新客服消息
)
