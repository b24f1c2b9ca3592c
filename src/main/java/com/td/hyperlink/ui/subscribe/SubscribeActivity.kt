/*
 * Offers a subscription and starts a Google Play purchase for it. initData creates the client,
 * attaches the result listener and initialises the client. The close button finishes the screen,
 * and the buy button asks the client for subId's product info. On success the pay result screen
 * opens and this one closes. Failures are only logged, and a cancel does nothing.
 */
package com.td.hyperlink.ui.subscribe

import android.app.Activity
import android.content.Intent

import com.common.log.LogUtils
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivitySubscribeBinding
import com.td.hyperlink.listener.OnGooglePayResultListener
import com.td.hyperlink.ui.pay.PayResultActivity
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.SubscribeGoogleClient

class SubscribeActivity : BaseActivity<ActivitySubscribeBinding>() {

    private lateinit var client: SubscribeGoogleClient
    var subId:String = "hyperlink_30days"
    override fun initData() {
        client = SubscribeGoogleClient.get(this)
        client.setPayResultListener(payListener)
        client.initClient()
        // The guide-pay flag is set as soon as the screen loads, whether or not a purchase
        // follows.
        SPManager.setGuidePay(true)

    }

    override fun initListener() {
        viewBinding!!.close.doubleClickView().subscribe {
            finish()
        }
        viewBinding!!.btn.doubleClickView().subscribe {
            client.getSubProductInfo(subId,this)
        }
    }

    /**
     * Set during construction, so it already exists when initData hands it to the client.
     */
    private var payListener: OnGooglePayResultListener = object : OnGooglePayResultListener {
        override fun onSuccess() {
            PayResultActivity.start(this@SubscribeActivity)
            finish()
        }

        override fun onFailure(code: Int, info: String) {
            LogUtils.i("谷歌支付失败","失败code:$code,失败原因：$info")
        }

        override fun onCancel() {
        }
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, SubscribeActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
