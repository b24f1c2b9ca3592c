/*
 * Receives websocket events: connection state changes, raw text messages, and failures carried as
 * a ChatBean.
 */
package com.td.hyperlink.listener

import com.td.hyperlink.model.ChatBean

interface OnWebSocketMessageListener {
    //连接SOCKET事件监听
    fun onConnectStatus(state: Boolean)
    //数据监听
    fun onMessageListener(msg: String)

    //连接失败
    fun onFailure(chatBean: ChatBean)
}
