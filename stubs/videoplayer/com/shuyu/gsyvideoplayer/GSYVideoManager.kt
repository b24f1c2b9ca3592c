/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): keeps the players that
 * have been set up (weakly, so a closed screen is not held) and stops and releases all of them.
 */
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

object GSYVideoManager {
    internal val players: MutableSet<StandardGSYVideoPlayer> = Collections.newSetFromMap(WeakHashMap())

    fun releaseAllVideos() {
        players.toList().forEach { it.release() }
        players.clear()
    }
}
