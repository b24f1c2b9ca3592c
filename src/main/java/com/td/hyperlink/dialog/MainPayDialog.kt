/*
 * Shows a centered pay prompt whose button logs a click event to AppsFlyer and Flurry, starts
 * payment through PayUtil and then closes. Before the dialog appears, show() stops the running
 * XRay service once the stored user end time has passed, so the service is already stopped when
 * the prompt is visible.
 */
package com.td.hyperlink.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.appsflyer.AppsFlyerLib
import com.flurry.android.FlurryAgent
import com.td.hyperlink.R
import com.td.hyperlink.databinding.DialogMainPayBinding
import com.td.hyperlink.service.XRayServiceManager
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.SPManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainPayDialog(activity: Activity) : Dialog(activity) {
    var list: ArrayList<String> = arrayListOf()
    var info: String = ""
    var count: Int = 0
    var dialogMainPayDialog: DialogMainPayBinding? = null

    init {
        dialogMainPayDialog = DialogMainPayBinding.inflate(layoutInflater)
        setContentView(dialogMainPayDialog!!.root)
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window!!.setWindowAnimations(R.style.dialogWindowAnim)
        val wm: WindowManager = activity.windowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高用
        val p = window!!.attributes // 获取对话框当前的参数值
        // The width is 90 percent of the display width, for example 1080 px gives 972.
        p.width = (d.width * 0.9).toInt()
        // The click runs in a fixed order: report the event, start payment, then dismiss.
        dialogMainPayDialog!!.btnPay.setOnClickListener {
            reportVipEvent(activity)
            PayUtil.toPayment(activity)
            dismiss()
        }
    }

    /**
     * Stops the service only when it is running and the current time is past SPManager's endTime;
     * the dialog is shown in every case.
     */
    override fun show() {
        if (XRayServiceManager.isRunning() && System.currentTimeMillis() > SPManager.getUserInfo().endTime){
            XRayServiceManager.stopService(true)
        }
        super.show()
    }

    private fun reportVipEvent(activity: Activity){
        // Logging runs in a coroutine, so the click handler goes on to payment without waiting for
        // the analytics calls.
        GlobalScope.launch {
            val afList = HashMap<String, Any>()
            afList["info"] = "点击会员弹窗购买按钮"
            AppsFlyerLib.getInstance().logEvent(activity, "vip_guide_click", afList)
            FlurryAgent.logEvent("vip_guide_click")
        }
    }
}
