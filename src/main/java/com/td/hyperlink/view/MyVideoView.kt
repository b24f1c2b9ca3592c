/*
 * The app's video player view, used as the video screen's `player`: the standard player plus a
 * thumbnail image laid over the video (under the buttons). setImgThumb loads the video's own URL
 * as that thumbnail, and setThumbImg shows or hides it.
 */
package com.td.hyperlink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.td.hyperlink.util.GlideUtil

class MyVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    private val thumb = ImageView(context)

    init {
        // Index 1: just above the video, below the back and fullscreen buttons.
        addView(thumb, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImgThumb(url: String?) {
        url?.let { GlideUtil.loadVideoImage(context, it, thumb) }
    }

    fun setThumbImg(show: Boolean) {
        thumb.visibility = if (show) VISIBLE else GONE
    }
}
