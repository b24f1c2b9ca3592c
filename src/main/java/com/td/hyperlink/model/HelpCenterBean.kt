/*
 * Groups help-center content: suggested questions, customer-service status and a list of videos.
 */
package com.td.hyperlink.model

import java.util.ArrayList

data class HelpCenterBean(
    var guess:ArrayList<HelpTypeItemBean>,//猜你想问
    var servers:HelpServerBean,//客服
    var video:ArrayList<VideoBean>//视频
)
