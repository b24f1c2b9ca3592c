/*
 * Shows the signed-in account's membership status, level progress, logged-in devices and orders,
 * and lets the user sign a device out. initData binds the two included layouts to the activity
 * root, sets up the device and order lists, and asks the presenter for the device list unless the
 * network is down. The presenter answers through the View callbacks: deviceList fills both lists,
 * setUserInfo styles the header, offlineResult drops a row, and showFailed shows a toast. onResume
 * fetches user info again on every resume. The shared index field links a tapped device row to the
 * later dialog callbacks and to offlineResult.
 */
package com.td.hyperlink.ui.user.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.ActivityVipInfoBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.IncludeVipListBinding
import com.td.hyperlink.dialog.OfflineConfirmDialog
import com.td.hyperlink.dialog.VerificationCodeViewDialog
import com.td.hyperlink.model.DeviceBean
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.model.VipDataBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.user.level.VipLevelActivity
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.PhoneUtil
import com.td.hyperlink.util.SPManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class VipInfoActivity : MvpBaseActivity<ActivityVipInfoBinding, VipInfoContract.View, VipInfoPresenter>(),
    VipInfoContract.View {
    /**
     * Bound in initData from the same root as viewBinding, so views inside the included layouts
     * are reached through these bindings. They stay null until then, and initListener dereferences
     * titleBinding, so initData must run first.
     */
    private var titleBinding: IncludeBaseTitleBinding? = null
    private var vipListBinding: IncludeVipListBinding? = null
    /**
     * Both adapters start with empty lists and are first created when initData attaches them to
     * their RecyclerViews.
     */
    private val deviceListAdapter: DeviceListAdapter by lazy {
        DeviceListAdapter(arrayListOf())
    }
    private val orderListAdapter: OrderListAdapter by lazy {
        OrderListAdapter(arrayListOf())
    }
    /**
     * Position of the last device row whose child view was clicked. The dialogs and offlineResult
     * read it later, so a row removed in offlineResult is whichever position this holds when the
     * result arrives.
     */
    var index = 0
    /**
     * Kept as a field so the completion listener can dismiss the same dialog it was attached to.
     */
    var dialog: VerificationCodeViewDialog? = null

    override fun initData() {
        // Both include bindings look up their views under the activity root rather than under a
        // separate inflated view.
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        vipListBinding = IncludeVipListBinding.bind(viewBinding!!.root)
        titleBinding!!.title.text = resources.getString(R.string.user_info)
        vipListBinding!!.recyclerView.apply {
            adapter = deviceListAdapter
            layoutManager = LinearLayoutManager(this@VipInfoActivity)
            // With no item animator, removing a row in offlineResult or refilling the list changes
            // the rows at once without animation.
            itemAnimator = null
        }
        vipListBinding!!.orderList.apply {
            adapter = orderListAdapter
            layoutManager = LinearLayoutManager(this@VipInfoActivity)
        }

        // When offline, the info, list and order sections are hidden and no request is sent. The
        // refresh button calls getDeviceList again, and a successful deviceList call makes those
        // sections visible again and hides the error layout.
        if (!NetUtil.isNetworkConnected(this)) {
            showErrorLayout()
            return
        }
        presenter!!.getDeviceList()
    }

    override fun initListener() {
        titleBinding!!.back.setOnClickListener {
            finish()
        }
        doubleClickView(viewBinding!!.btnPay).subscribe {
            PayUtil.toPayment(this)
        }
        doubleClickView(viewBinding!!.btnRefresh).subscribe {
            presenter!!.getDeviceList()
        }
        doubleClickView(viewBinding!!.imgTip).subscribe {
            VipLevelActivity.start(this)
        }
        // index is stored for any child click, but only the offline button acts on it. A true
        // verify state from SPManager opens the plain confirmation dialog; otherwise the
        // verification-code dialog opens.
        deviceListAdapter.setOnItemChildClickListener { _, view, position ->
            index = position
            if (view.id == R.id.btn_offline) {
                if (SPManager.getVerifyState()) {
                    showConfirmDialog()
                } else {
                    showOffLineDialog()
                }
            }
        }
    }

    /**
     * The dialog receives the device at index when it opens and hands a DeviceBean back on
     * completion. That bean's equipmentToken is sent to the presenter only after the dialog is
     * dismissed.
     */
    private fun showOffLineDialog() {
        dialog = VerificationCodeViewDialog(this, deviceListAdapter.getItem(index))
        dialog!!.setOnCompleteListener(object : VerificationCodeViewDialog.OnCompleteListener {
            override fun onCompleteListener(deviceBean: DeviceBean) {
                dialog!!.dismiss()
                presenter!!.offlineDevice(deviceBean.equipmentToken)
            }
        })
        dialog!!.show()
    }

    /**
     * Unlike showOffLineDialog, the token is read from the adapter when the user confirms, so it
     * uses whatever row index points to at that moment.
     */
    private fun showConfirmDialog() {
        val dialog = OfflineConfirmDialog(this)
        dialog.setOnCompleteListener(object : OfflineConfirmDialog.OnCompleteListener {
            override fun onCompleteListener() {
                presenter!!.offlineDevice(deviceListAdapter.getItem(index).equipmentToken)
            }
        })
        dialog.show()
    }

    /**
     * Hides every data section and shows only the error layout. This is the state the screen opens
     * in when there is no network.
     */
    private fun showErrorLayout() {
        viewBinding!!.layoutInfo.visibility = View.GONE
        vipListBinding!!.layoutList.visibility = View.GONE
        vipListBinding!!.layoutOrder.visibility = View.GONE
        viewBinding!!.layoutError.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the payment or level screens, so header
        // data reflects changes made there. The user-info request is made 500 ms after resuming,
        // inside a GlobalScope coroutine.
        GlobalScope.launch {
            delay(500)
            presenter!!.getUserInfo()
        }
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.dismiss()
    }

    /**
     * Caches the info in SPManager before drawing it. The pay button reads the subscribe label
     * when isPay is 0 and the renewal label otherwise. The badge is hidden only when level is 0
     * and endTime is already past. A level-0 account whose endTime is still in the future keeps it
     * visible.
     */
    override fun setUserInfo(userInfoBean: UserInfoBean) {
        SPManager.setUserInfo(userInfoBean)
        viewBinding!!.btnPay.text = if (userInfoBean.isPay==0) getString(R.string.btn_subscribe) else getString(R.string.renewal)
        viewBinding!!.name.text = userInfoBean.userName
        viewBinding!!.email.text = userInfoBean.userEmail
        if (userInfoBean.level == 0 && userInfoBean.endTime < System.currentTimeMillis()) {
            viewBinding!!.imgVip.visibility = View.GONE
        } else {
            viewBinding!!.imgVip.visibility = View.VISIBLE
        }
        // Order matters here: getLevelProgress overwrites the progress value and tvLevelInfo text
        // that setVipLevel sets for levels 1 and 2.
        setVipLevel(userInfoBean)
        getLevelProgress(userInfoBean)
    }

    override fun deviceList(vipDataBean: VipDataBean) {
        // The old device rows are cleared here, before the new ones are added below. The order
        // adapter is not cleared, so new orders are appended to any rows it already holds.
        deviceListAdapter.data.clear()
        viewBinding!!.layoutInfo.visibility = View.VISIBLE
        vipListBinding!!.layoutList.visibility = View.VISIBLE
        viewBinding!!.layoutError.visibility = View.GONE
        val deviceList = vipDataBean.devices
        for (deviceBean in deviceList) {
            // A device counts as the current one when its name equals this phone's model string.
            // It gets default 1 and every other device gets 0.
            if (deviceBean.equipmentName == PhoneUtil.getDeviceModel()) {
                deviceBean.isDefault = 1
            } else {
                deviceBean.isDefault = 0
            }
        }

        if (deviceList.size > 1) {
            // Sorts the same list object that is passed to addData below, so the adapter receives
            // it with the current device first. The sort is stable, so the rest keep their server
            // order. For example, [A, B(current), C] becomes [B, A, C].
            deviceList.sortByDescending { it.isDefault }
        }

        deviceListAdapter.addData(vipDataBean.devices)

        // The order section is shown only when there is at least one order; an empty order list
        // hides it.
        if (vipDataBean.order.isNotEmpty()) {
            vipListBinding!!.layoutOrder.visibility = View.VISIBLE
            orderListAdapter.addData(vipDataBean.order)
        } else {
            vipListBinding!!.layoutOrder.visibility = View.GONE
        }
    }

    override fun initPresenter(): VipInfoPresenter {
        return VipInfoPresenter()
    }

    override fun isCheckNet(): Boolean {
        return false
    }

    /**
     * Drops the row at index, the position recorded by the last child click in the device list.
     */
    override fun offlineResult() {
        deviceListAdapter.removeAt(index)
    }

    /**
     * Splits on whether the membership is still active, comparing endTime with the current epoch
     * milliseconds. Active accounts get coloured level art and the white-on-coloured badge.
     * Expired ones get gray badge and level icons and fixed progress values. A level outside 0..3
     * leaves the level-specific views as they were.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setVipLevel(userInfo: UserInfoBean) {
        if (userInfo.endTime > System.currentTimeMillis()) {
            viewBinding!!.imgVip.setBackgroundResource(R.drawable.nav_level_bg_shape)
            viewBinding!!.imgVip.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_nav_level_small, null),
                null, null, null
            )
            viewBinding!!.imgVip.setTextColor(getColor(R.color.white))
            when (userInfo.level) {
                0 -> {
                    viewBinding!!.vipState.setImageResource(R.mipmap.account_level_default_bg)
                    viewBinding!!.progress.visibility = View.GONE
                    viewBinding!!.imgTip.visibility = View.GONE
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_default)
                    viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.color_020202))
                    viewBinding!!.tvLevelInfo.text = getString(R.string.un_subscribe_info)
                    viewBinding!!.imgVip.text = getString(R.string.user_level)
                    viewBinding!!.tvTimeout.setTextColor(getColor(R.color.color_40485E))
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info)
                }
                1 -> { //LV1
                    viewBinding!!.imgTip.setImageResource(R.mipmap.icon_level_tip_lv1)
                    viewBinding!!.vipState.setImageResource(R.mipmap.account_level_1_bg)
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_upgrade_info)
                    viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.text_lv1))
                    viewBinding!!.progress.progressDrawable = getDrawable(R.drawable.progress_lv1)
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_1_common)
                    viewBinding!!.imgVip.text = "LV1"
                    viewBinding!!.tvTimeout.setTextColor(getColor(R.color.text_lv1))
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv1)
                }
                2 -> { //LV2
                    viewBinding!!.imgTip.setImageResource(R.mipmap.icon_level_tip_lv2)
                    viewBinding!!.vipState.setImageResource(R.mipmap.account_level_2_bg)
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_upgrade_info)
                    viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.text_lv2))
                    viewBinding!!.progress.progressDrawable = getDrawable(R.drawable.progress_lv2)
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_2_common)
                    viewBinding!!.imgVip.text = "LV2"
                    viewBinding!!.tvTimeout.setTextColor(getColor(R.color.text_lv2))
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv2)
                }
                3 -> { //LV3
                    viewBinding!!.imgTip.setImageResource(R.mipmap.icon_level_tip_lv3)
                    viewBinding!!.vipState.setImageResource(R.mipmap.account_level_3_bg)
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_highest_info)
                    viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.color_020202))
                    viewBinding!!.progress.progressDrawable = getDrawable(R.drawable.progress_lv3)
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_3_common)
                    viewBinding!!.imgVip.text = "LV3"
                    viewBinding!!.tvTimeout.setTextColor(getColor(R.color.text_lv3))
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv3)
                }
            }
        } else {
            // Styling shared by every expired level is applied first; the when below sets only the
            // level-specific icon, text and progress.
            viewBinding!!.imgVip.setBackgroundResource(R.drawable.nav_level_timeout_bg_shape)
            viewBinding!!.vipState.setImageResource(R.mipmap.account_level_default_bg)
            viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.color_020202))
            viewBinding!!.tvTimeout.setTextColor(getColor(R.color.color_40485E))
            viewBinding!!.progress.progressDrawable = getDrawable(R.drawable.progress_timeout)
            viewBinding!!.imgVip.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_nav_level_small_gray, null),
                null, null, null
            )
            viewBinding!!.imgVip.setTextColor(getColor(R.color.color_999A9B))
            viewBinding!!.tvLevelInfo.setTextColor(getColor(R.color.color_020202))
            viewBinding!!.imgTip.setImageResource(R.mipmap.icon_level_tip_timeout)
            when (userInfo.level) {
                0 -> {
                    viewBinding!!.progress.visibility = View.GONE
                    viewBinding!!.imgTip.visibility = View.GONE
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_default)
                    viewBinding!!.tvLevelInfo.text = getString(R.string.un_subscribe_info)
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info)
                }
                1 -> { //LV1
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_upgrade_info)
                    // The fixed expired-state progress for LV1 and LV2 is 50 and for LV3 is 100.
                    // getLevelProgress can still overwrite the LV1 and LV2 values when totalDays
                    // falls in one of its ranges.
                    viewBinding!!.progress.progress = 50
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_1_gray)
                    viewBinding!!.imgVip.text = "LV1"
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv1)
                }
                2 -> { //LV2
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.progress.progress = 50
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_upgrade_info)
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_2_gray)
                    viewBinding!!.imgVip.text = "LV2"
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv2)
                }
                3 -> { //LV3
                    viewBinding!!.imgTip.visibility = View.VISIBLE
                    viewBinding!!.progress.visibility = View.VISIBLE
                    viewBinding!!.progress.progress = 100
                    viewBinding!!.tvLevelInfo.text = getString(R.string.level_highest_info)
                    viewBinding!!.imgLevel.setImageResource(R.mipmap.icon_level_3_gray)
                    viewBinding!!.imgVip.text = "LV3"
                    viewBinding!!.tvTimeout.text = getString(R.string.discount_info_lv3)
                }
            }
        }
    }

    /**
     * Applies only to levels 1 and 2. totalDays is bucketed into 30-day steps, giving a progress
     * value and the number of months left, which is formatted into level_upgrade_info. Level 1
     * spans days 1..59 with progress 0 or 50. Level 2 spans days 60..179 with progress 0, 25, 50
     * or 75. For example, level 2 with 100 days falls in 90..119, giving progress 25 and a text
     * built with "3" plus the months string. Days outside these ranges, and level 3, leave what
     * setVipLevel drew.
     */
    private fun getLevelProgress(userInfo: UserInfoBean) {
        when (userInfo.level) { // LV1、LV2 按累计天数显示升级进度
            1 -> { //LV1
                when (userInfo.totalDays) {
                    in 1..29 -> {
                        // Days 1..29 at LV1 leave two months to go, so the bar starts empty. Days
                        // 30..59 show it half full with one month left.
                        viewBinding!!.progress.progress = 0
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "2" + getString(R.string.months)
                            )
                    }
                    in 30..59 -> {
                        viewBinding!!.progress.progress = 50
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "1" + getString(R.string.month)
                            )
                    }
                }
            }
            2 -> {
                when (userInfo.totalDays) { // LV2
                    in 60..89 -> {
                        viewBinding!!.progress.progress = 0
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "4" + getString(R.string.months)
                            )
                    }
                    in 90..119 -> {
                        viewBinding!!.progress.progress = 25
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "3" + getString(R.string.months)
                            )
                    }
                    in 120..149 -> {
                        viewBinding!!.progress.progress = 50
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "2" + getString(R.string.months)
                            )
                    }
                    in 150..179 -> {
                        viewBinding!!.progress.progress = 75
                        viewBinding!!.tvLevelInfo.text =
                            String.format(
                                getString(R.string.level_upgrade_info),
                                "1" + getString(R.string.month)
                            )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Opens the screen with a plain intent and no extras. All data is loaded by the presenter
         * after launch.
         */
        fun start(activity: Activity) {
            activity.apply {
                startActivity(Intent(this, VipInfoActivity::class.java))
            }
        }
    }
}
