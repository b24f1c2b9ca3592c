/*
 * Stand-in for GSYVideoPlayer's standard player view (com.shuyu.gsyvideoplayer.video): a
 * FrameLayout holding an android.widget.VideoView, a back button (top left) and a fullscreen
 * button (bottom right). setUp plays the URL (no caching, no title shown) and reports
 * onStartPrepared to the callback once the view is running, and onAutoComplete at the end.
 * setIsTouchWiget(true) attaches a MediaController, so a tap shows pause and seek controls.
 * onVideoPause pauses a playing video and onVideoResume continues it from the same position.
 */
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

open class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val videoView = VideoView(context)
    val backButton = ImageView(context)
    val fullscreenButton = ImageView(context)
    private var callBack: GSYSampleCallBack? = null
    private var url: String? = null
    /** Position saved by onVideoPause while playing, or -1. */
    private var pausedAt = -1

    init {
        setBackgroundColor(Color.BLACK)
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        backButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        backButton.setColorFilter(Color.WHITE)
        backButton.scaleType = ImageView.ScaleType.CENTER
        addView(backButton, LayoutParams(size, size, Gravity.TOP or Gravity.START))
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom)
        addView(fullscreenButton, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))
        videoView.setOnCompletionListener { callBack?.onAutoComplete(url) }
    }

    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url ?: return false
        GSYVideoManager.players.add(this)
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
        post { callBack?.onStartPrepared(url) }
        return true
    }

    fun setIsTouchWiget(touch: Boolean) {
        videoView.setMediaController(if (touch) MediaController(context) else null)
    }

    fun setVideoAllCallBack(callBack: GSYSampleCallBack?) {
        this.callBack = callBack
    }

    fun onVideoPause() {
        if (videoView.isPlaying) {
            pausedAt = videoView.currentPosition
            videoView.pause()
        }
    }

    fun onVideoResume() {
        if (pausedAt >= 0) {
            videoView.seekTo(pausedAt)
            videoView.start()
            pausedAt = -1
        }
    }

    internal fun release() {
        videoView.stopPlayback()
        pausedAt = -1
    }
}
