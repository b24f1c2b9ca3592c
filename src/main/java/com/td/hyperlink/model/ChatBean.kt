/*
 * Models one chat message between a sender and a receiver. itemType tells a multi-type list
 * adapter which layout to use.
 */
package com.td.hyperlink.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 聊天消息
 */
data class ChatBean(
    var sendTime: Long, // 时间是毫秒
    var conversationContent: String,
    var messageId: Int,
    var conversationType: String,
    var sender: ChatUserBean,  //发消息的人
    var getter: ChatUserBean,  //接收消息的人
    var showState: Int = 1, //绘制方向
    var index: Int,
    override var itemType: Int,
) : MultiItemEntity {
    /**
     * These fields sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    var isVertical = false
    var imgUrl: String = "" // 图片
    var videoUrl: String = "" // 视频

}
