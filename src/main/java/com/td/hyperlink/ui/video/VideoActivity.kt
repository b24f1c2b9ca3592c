/*
 * Plays one video from a URL passed in the start bundle under VIDEO, using the GSYVideoPlayer view
 * in the layout. initData loads that URL as both thumbnail and source, hides the fullscreen button
 * and enables touch gestures. initListener wires the back button and a callback that hides the
 * thumbnail when preparing starts and shows it again when playback completes. The activity
 * lifecycle pauses and resumes the player and releases playback on destroy.
 */
package com.td.hyperlink.ui.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.common.log.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.ActionBarCode
import com.td.hyperlink.databinding.ActivityVideoBinding
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.util.StatusBarUtils

/**
 * description：播放视频
 */
class VideoActivity : BaseActivity<ActivityVideoBinding>(),RxHelper {

    companion object {

        val VIDEO = "videoUrl"
        fun start(activity: Activity,bundle: Bundle) {
            val intent = Intent(activity,VideoActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private var playing = false
    private var showMenu = false
    lateinit var thumb: ImageView
    override fun isKeyBoard(): Int {
        return ActionBarCode.MEDIAFILE
    }
    override fun initData() {
        StatusBarUtils.setAndroidNativeLightStatusBar(this,false)
        // If the bundle has no VIDEO entry, url is null and goes to the player unchanged.
        val url = intent.getStringExtra(VIDEO)
        viewBinding!!.player.setImgThumb(url)
        // The true argument turns on caching while playing, and the title is left empty.
        viewBinding!!.player.setUp(url,true,"")
        viewBinding!!.player.fullscreenButton.visibility = View.GONE
        viewBinding!!.player.setIsTouchWiget(true)
    }

    override fun initListener() {
        viewBinding!!.player.backButton.setOnClickListener {
            this@VideoActivity.finish()
        }
        viewBinding!!.player.setVideoAllCallBack(object :GSYSampleCallBack(){
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                viewBinding!!.player.setThumbImg(false)
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                LogUtils.i("---------","播放完成")
                viewBinding!!.player.setThumbImg(true)
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // releaseAllVideos is a static call on GSYVideoManager, so it stops every player the
        // manager holds, not only this one.
        GSYVideoManager.releaseAllVideos()
    }
    override fun onPause() {
        // Playback is paused before super.onPause, and onResume resumes it only after
        // super.onResume.
        viewBinding!!.player.onVideoPause()
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        viewBinding!!.player.onVideoResume()
    }
    override fun isBindLifeCycle(): Boolean= true
}
