/*
 * Keeps a single on/off ad-filter setting in step with SPManager and the switch image. The value
 * is read once in initData and each tap then flips it. When XRayServiceManager reports the service
 * running, the flip waits until the user confirms a bottom dialog, which stops the service first.
 * The in-memory flag, the stored value and the icon always change together, so they agree after
 * every toggle.
 */
package com.td.hyperlink.ui.user.protect

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityProtectBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.util.SPManager

/**
 * 网站防护
 *
 */
class ProtectActivity : BaseActivity<ActivityProtectBinding>() {
    private lateinit var titleBinding: IncludeBaseTitleBinding
    /**
     * Mirror of the stored value: set from SPManager in initData, then flipped together with the
     * stored value on each toggle.
     */
    private var isAdFilter = false  //默认状态
    /**
     * Time the dialog was last shown, used to ignore taps within 500 ms; starting at 0 lets the
     * first tap through.
     */
    private var showAdTime = 0L
    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.net_safe)
        //初始状态赋值
        isAdFilter = SPManager.getAdFilter()
        if (isAdFilter) {
            viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_on)
        } else {
            viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_off)
        }
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener {
            finish()
        }
        viewBinding!!.adSwitch.setOnClickListener {
            //开启防广告之前判断VPN是不是正在运行，如果正在运行，点击按钮之后弹出弹窗提示用户，用户点击确定，关闭俩瘟。然后执行相关操作。
            if (XRayServiceManager.isRunning()) {
                showAdDialog()
            } else {
                //重置图标
                if (isAdFilter) {
                    // The icon is chosen from the value before the flip below, so a filter that
                    // was on now shows the off image.
                    viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_off)
                } else {
                    viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_on)
                }
                //更新状态
                isAdFilter = !isAdFilter
                SPManager.setAdFilter(isAdFilter)
            }
        }
    }

    private fun showAdDialog() {
        // Debounce: with showAdTime at 1000, a tap at 1300 is only 300 ms later and builds no
        // dialog, while a tap at 1600 does.
        if (System.currentTimeMillis() - showAdTime > 500) {
            val dialog = CommonDialog(this)
            dialog.setTitle(resources.getString(R.string.dialog_net_close_title))
            dialog.setContent(resources.getString(R.string.safe_ad_notice), false)
            dialog.setGravity(Gravity.BOTTOM)
            dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
                override fun onCompleteListener() {
                    // The service is stopped before the toggle, so the new filter value is only
                    // stored after the user confirms.
                    XRayServiceManager.stopService(true)
                    if (isAdFilter) {
                        viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_off)
                    } else {
                        viewBinding!!.adSwitch.setImageResource(R.mipmap.switch_on)
                    }
                    isAdFilter = !isAdFilter
                    SPManager.setAdFilter(isAdFilter)
                }

            })
            dialog.show()
            showAdTime = System.currentTimeMillis()
        }
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, ProtectActivity::class.java)
            activity.startActivity(intent)
        }

    }

}
