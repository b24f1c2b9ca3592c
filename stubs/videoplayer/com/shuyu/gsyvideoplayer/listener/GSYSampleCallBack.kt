/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener): the player
 * events a screen can override, each empty by default. The player reports onStartPrepared when it
 * starts loading its URL and onAutoComplete when playback reaches the end.
 */
package com.shuyu.gsyvideoplayer.listener

open class GSYSampleCallBack {
    open fun onStartPrepared(url: String?, vararg objects: Any?) {}
    open fun onAutoComplete(url: String?, vararg objects: Any?) {}
}
