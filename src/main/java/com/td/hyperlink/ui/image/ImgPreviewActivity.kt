/*
 * Shows one image from a URL passed in the launch extras, with a back button that closes the
 * screen. start copies the given bundle into the intent, so the caller must put a String under
 * "url". initData reads that extra, and !! throws if it is absent; onResume then loads the image.
 */
package com.td.hyperlink.ui.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.ActionBarCode
import com.td.hyperlink.databinding.ActivityImgPreviewBinding
import com.td.hyperlink.util.GlideUtil
import com.td.hyperlink.util.StatusBarUtils

/**
 * 图片预览
 */
class ImgPreviewActivity : BaseActivity<ActivityImgPreviewBinding>() {
    lateinit var imgUrl: String
    override fun initData() {
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true)
        imgUrl = intent.getStringExtra("url")!!
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume and relies on initData having set imgUrl first, since reading an
        // unset lateinit property throws.
        GlideUtil.loadImage(this, imgUrl, viewBinding!!.img)
    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener { finish() }
    }

    override fun isKeyBoard(): Int {
        return ActionBarCode.MEDIAFILE
    }

    companion object {
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, ImgPreviewActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
