/*
 * Data class for one video entry; videoIsShow is a String, not Boolean.
 */
package com.td.hyperlink.model

data class VideoBean(
    var videoId: Int,
    var videoTitle: String,
    var videoUrl: String,
    var videoImgUrl: String,
    var videoSort: Int,
    var videoIsShow: String
)
