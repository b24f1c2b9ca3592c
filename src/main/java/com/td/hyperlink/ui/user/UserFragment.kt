/*
 * Renders the signed-in user's profile, subscription and VIP-level state from the cached user
 * info, and routes taps on its rows and buttons to other screens or actions. Data enters through
 * updateUserInfo, which reads SPManager and hands the bean to setData. setData then calls
 * setVipLevel for level styling and getLevelProgress for upgrade progress, in that order, so the
 * progress step has the final say on the bar and the level text. updateUserInfo runs on every
 * onResume and whenever an RxBus event arrives under the "user_fragment" key. The invitation-code
 * and friend-reward requests run in coroutines and return to the main thread before touching
 * views.
 */
package com.td.hyperlink.ui.user

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseFragment
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.FragmentUserCenterBinding
import com.td.hyperlink.dialog.InvitationCodeDialog
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.UserInfoBean
import com.td.hyperlink.ui.user.about.AboutActivity
import com.td.hyperlink.ui.user.coupon.CouponActivity
import com.td.hyperlink.ui.user.level.VipLevelActivity
import com.td.hyperlink.ui.user.protect.ProtectActivity
import com.td.hyperlink.ui.user.strategy.StrategyActivity
import com.td.hyperlink.ui.user.userInfo.UserInfoActivity
import com.td.hyperlink.ui.user.vip.VipInfoActivity
import com.td.hyperlink.util.PayUtil
import com.td.hyperlink.util.RxBus
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.TimeUtil

import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户中心
 */
@SuppressLint("SetTextI18n")
class UserFragment : BaseFragment<FragmentUserCenterBinding>() {

    /**
     * Held so that sendInvitationCodeRequest can dismiss the same dialog once the code is accepted;
     * a new instance replaces it on each showInvitationDialog call.
     */
    var invitationCodeDialog: InvitationCodeDialog? = null
    /**
     * The bean last passed to setData; the share click reads the user name from it, so it reflects
     * whatever setData last rendered.
     */
    private var userInfo: UserInfoBean? = null

    /**
     * vip等级天数进度
     */
    private fun getLevelProgress(userInfo: UserInfoBean) {
        // Picks the bar value and the "time left to upgrade" text from totalDays in 30-day bands;
        // levels other than 1 and 2, or day counts outside the listed bands, leave both views as
        // setVipLevel set them.
        when (userInfo.level) {
            1 -> {
                val totalDays = userInfo.totalDays
                // Level 1 has two bands, each half the bar: for example totalDays 45 falls in
                // 30–59, giving progress 50 and a one-month wait.
                if (1 <= totalDays && totalDays < 30) {
                    // Days 1–29 leave two months to go, so the bar starts empty.
                    viewBinding.progress.progress = 0
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "2${getString(R.string.months)}"
                    )
                } else if (30 <= totalDays && totalDays < 60) {
                    viewBinding.progress.progress = 50
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "1${getString(R.string.month)}"
                    )
                }
            }
            2 -> {
                val totalDays = userInfo.totalDays
                // Level 2 starts at day 60 and moves a quarter of the bar per 30 days: totalDays
                // 100 falls in 90–119, giving progress 25 and three months to go; 150–179 gives 75
                // and one month.
                if (60 <= totalDays && totalDays < 90) {
                    viewBinding.progress.progress = 0
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "4${getString(R.string.months)}"
                    )
                } else if (90 <= totalDays && totalDays < 120) {
                    viewBinding.progress.progress = 25
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "3${getString(R.string.months)}"
                    )
                } else if (120 <= totalDays && totalDays < 150) {
                    viewBinding.progress.progress = 50
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "2${getString(R.string.months)}"
                    )
                } else if (150 <= totalDays && totalDays < 180) {
                    viewBinding.progress.progress = 75
                    viewBinding.tvLevelInfo.text = String.format(
                        getString(R.string.level_upgrade_info),
                        "1${getString(R.string.month)}"
                    )
                }
            }
        }
    }

    /**
     * 发送邀请码
     */
    private fun sendInvitationCode(invitationCode: String) {
        // progressDialog comes from the base class and must already exist here, since it is
        // dereferenced with !!.
        progressDialog!!.show()
        val map = HashMap<String, Any>()
        map["invitationCode"] = invitationCode
        // The request runs off the main thread; each view change is wrapped in
        // withContext(Dispatchers.Main).
        GlobalScope.launch {
            sendInvitationCodeRequest(map)
        }
    }

    /**
     * Applies one user info bean to every view on the card and stores it in userInfo; it is called
     * from updateUserInfo and does not fetch anything itself.
     */
    @SuppressLint("ResourceAsColor")
    private fun setData(userInfo: UserInfoBean) {
        this.userInfo = userInfo
        // The small VIP badge is hidden only when the level is 0 and endTime has passed; any level
        // above 0, or an unexpired level 0, shows it.
        if (userInfo.level == 0) {
            if (userInfo.endTime < System.currentTimeMillis())
                viewBinding.imgVip.visibility = View.GONE
            else viewBinding.imgVip.visibility = View.VISIBLE
        } else viewBinding.imgVip.visibility = View.VISIBLE
        // isPay 0 labels the button as subscribe; any other value labels it as renewal.
        viewBinding.btnSubscribe.text =
            if (userInfo.isPay == 0) getString(R.string.btn_subscribe)
            else getString(R.string.renewal)
        // The account red point disappears only when isCheck is exactly the string "1".
        if (userInfo.isCheck == "1") viewBinding.accountRedPoint.visibility = View.GONE
        else viewBinding.accountRedPoint.visibility = View.VISIBLE
        viewBinding.name.text = userInfo.userName
        // endTime is compared with the current time in milliseconds; the remaining span passed to
        // TimeUtil is that same difference, so it is always positive in this branch.
        if (userInfo.endTime > System.currentTimeMillis()) {
            viewBinding.time.text = String.format(
                getString(R.string.period_validity_date),
                TimeUtil.getExpiredTimeInfo(userInfo.endTime - System.currentTimeMillis())
            )
            viewBinding.time.setTextColor(R.color.color_e08030)
            viewBinding.time.setBackgroundResource(R.drawable.vip_time_shape)
        } else {
            viewBinding.time.text = getString(R.string.period_validity_expired)
            viewBinding.time.setTextColor(R.color.color_eaeaea)
            viewBinding.time.setBackgroundResource(R.drawable.vip_time_expired_shape)
        }
        // setVipLevel runs after the block above and sets the time text color again through
        // getColor, so its color is the one that shows.
        setVipLevel(userInfo)
        // The reward button is enabled from two invitations up: invitationNumber 1 shows "(1/2)"
        // and stays disabled, while 2 shows the reward label and can be tapped.
        viewBinding.tvNum.isEnabled = userInfo.invitationNumber > 1
        viewBinding.tvNum.text = if (userInfo.invitationNumber > 1)
            currentActivity.getString(R.string.nav_reward_btn)
        else String.format("(%s/2)", userInfo.invitationNumber)
        // Once the reward has been received, the invitation and share parts give way to the join
        // section.
        if (userInfo.isReceiveReward) {
            viewBinding.layoutJoin.visibility = View.VISIBLE
            viewBinding.layoutInvitation.visibility = View.GONE
            viewBinding.tvShare.visibility = View.GONE
        } else {
            viewBinding.layoutJoin.visibility = View.GONE
            viewBinding.layoutInvitation.visibility = View.VISIBLE
            viewBinding.tvShare.visibility = View.VISIBLE
        }
        if (userInfo.isInvitationCode) viewBinding.tvInvitationCode.visibility =
            View.GONE
        else viewBinding.tvInvitationCode.visibility = View.VISIBLE
        // Must come after setVipLevel, because it overwrites the progress value and level text
        // that setVipLevel sets for levels 1 and 2: an expired level 1 with 10 total days first
        // gets 50, then 0.
        getLevelProgress(userInfo)
        // The coupon red point shows only for a positive unread count; zero or a negative count
        // hides it.
        if (userInfo.unReadCoupon > 0) viewBinding.redPoint.visibility = View.VISIBLE
        else viewBinding.redPoint.visibility = View.GONE
    }

    /**
     * Styles the level card, badge, discount line and subscribe button for level 0 to 3, with one
     * colored set while endTime is in the future and a gray "timeout" set once it has passed;
     * other level values keep the views as they were.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setVipLevel(userInfo: UserInfoBean) {
        if (userInfo.endTime > System.currentTimeMillis()) {
            viewBinding.imgVip.setBackgroundResource(R.drawable.nav_level_bg_shape)
            viewBinding.imgVip.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_nav_level_small, null),
                null,
                null,
                null
            )
            viewBinding.imgVip.setTextColor(currentActivity.getColor(R.color.white))
            viewBinding.time.setTextColor(currentActivity.getColor(R.color.app_theme))
            when (userInfo.level) {
                // Level 0 has no progress bar or tip icon and shows the unsubscribed text instead
                // of a level name.
                0 -> {
                    viewBinding.progress.visibility = View.GONE
                    viewBinding.imgTip.visibility = View.GONE
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_default)
                    viewBinding.tvLevelInfo.setTextColor(currentActivity.getColor(R.color.color_40485E))
                    viewBinding.tvLevelInfo.text =
                        currentActivity.getString(R.string.un_subscribe_info)
                    viewBinding.imgVip.text = getString(R.string.user_level)
                    viewBinding.tvDiscount.setTextColor(currentActivity.getColor(R.color.color_40485E))
                    viewBinding.tvDiscount.text = getString(R.string.discount_info)
                    viewBinding.btnSubscribe.setBackgroundResource(R.drawable.btn_subscribe_default)
                    viewBinding.btnSubscribe.setTextColor(currentActivity.getColor(R.color.white))
                    viewBinding.imgCard.setImageResource(R.mipmap.level_default_bg)
                }
                1 -> {
                    viewBinding.imgTip.setImageResource(R.mipmap.icon_level_tip_lv1)
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.imgCard.setImageResource(R.mipmap.level_1_bg)
                    viewBinding.tvLevelInfo.setTextColor(currentActivity.getColor(R.color.text_lv1))
                    viewBinding.progress.progressDrawable =
                        currentActivity.getDrawable(R.drawable.progress_lv1)
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_1_common)
                    viewBinding.imgVip.text = "LV1"
                    viewBinding.tvDiscount.setTextColor(currentActivity.getColor(R.color.text_lv1))
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv1)
                    viewBinding.btnSubscribe.setBackgroundResource(R.drawable.btn_subscribe_level_1)
                    viewBinding.btnSubscribe.setTextColor(currentActivity.getColor(R.color.white))
                }
                2 -> {
                    viewBinding.imgTip.setImageResource(R.mipmap.icon_level_tip_lv2)
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.imgCard.setImageResource(R.mipmap.level_2_bg)
                    viewBinding.tvLevelInfo.setTextColor(currentActivity.getColor(R.color.text_lv2))
                    viewBinding.progress.progressDrawable =
                        currentActivity.getDrawable(R.drawable.progress_lv2)
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_2_common)
                    viewBinding.imgVip.text = "LV2"
                    viewBinding.tvDiscount.setTextColor(currentActivity.getColor(R.color.text_lv2))
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv2)
                    viewBinding.btnSubscribe.setBackgroundResource(R.drawable.btn_subscribe_level_2)
                    viewBinding.btnSubscribe.setTextColor(currentActivity.getColor(R.color.white))
                }
                3 -> {
                    viewBinding.imgTip.setImageResource(R.mipmap.icon_level_tip_lv3)
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.imgCard.setImageResource(R.mipmap.level_3_bg)
                    viewBinding.progress.progress = 100
                    // Only level 3 sets the level text here; for levels 1 and 2 getLevelProgress
                    // fills it in later.
                    viewBinding.tvLevelInfo.text =
                        currentActivity.getString(R.string.level_highest_info)
                    viewBinding.tvLevelInfo.setTextColor(currentActivity.getColor(R.color.text_lv3))
                    viewBinding.progress.progressDrawable =
                        currentActivity.getDrawable(R.drawable.progress_lv3)
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_3_common)
                    viewBinding.imgVip.text = "LV3"
                    viewBinding.tvDiscount.setTextColor(currentActivity.getColor(R.color.text_lv3))
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv3)
                    viewBinding.btnSubscribe.setBackgroundResource(R.drawable.btn_subscribe_level_3)
                    viewBinding.btnSubscribe.setTextColor(currentActivity.getColor(R.color.color_3B4153))
                }
            }
        } else {
            // Styles shared by every expired level come first, and the when below adds only what
            // differs per level.
            viewBinding.imgVip.setBackgroundResource(R.drawable.nav_level_timeout_bg_shape)
            viewBinding.imgCard.setImageResource(R.mipmap.level_default_bg)
            viewBinding.tvLevelInfo.setTextColor(currentActivity.getColor(R.color.color_40485E))
            viewBinding.tvDiscount.setTextColor(currentActivity.getColor(R.color.color_40485E))
            viewBinding.btnSubscribe.setBackgroundResource(R.drawable.btn_subscribe_default)
            viewBinding.btnSubscribe.setTextColor(currentActivity.getColor(R.color.white))
            viewBinding.progress.progressDrawable =
                currentActivity.getDrawable(R.drawable.progress_timeout)
            viewBinding.imgVip.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.icon_nav_level_small_gray, null),
                null,
                null,
                null
            )
            viewBinding.imgVip.setTextColor(currentActivity.getColor(R.color.color_999A9B))
            viewBinding.time.setTextColor(currentActivity.getColor(R.color.color_808080))
            viewBinding.imgTip.setImageResource(R.mipmap.icon_level_tip_timeout)
            when (userInfo.level) {
                0 -> {
                    viewBinding.progress.visibility = View.GONE
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_default)
                    viewBinding.tvLevelInfo.text =
                        currentActivity.getString(R.string.un_subscribe_info)
                    viewBinding.imgTip.visibility = View.GONE
                    viewBinding.tvDiscount.text = getString(R.string.discount_info)
                }
                1 -> {
                    viewBinding.progress.visibility = View.VISIBLE
                    // Expired levels 1 and 2 get a fixed progress of 50 and level 3 gets 100;
                    // getLevelProgress may still change the value for levels 1 and 2 afterwards.
                    viewBinding.progress.progress = 50
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_1_gray)
                    viewBinding.imgVip.text = "LV1"
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv1)
                }
                2 -> {
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.progress.progress = 50
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_2_gray)
                    viewBinding.imgVip.text = "LV2"
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv2)
                }
                3 -> {
                    viewBinding.imgTip.visibility = View.VISIBLE
                    viewBinding.progress.visibility = View.VISIBLE
                    viewBinding.tvLevelInfo.text =
                        currentActivity.getString(R.string.level_highest_info)
                    viewBinding.progress.progress = 100
                    viewBinding.imgLevel.setImageResource(R.mipmap.icon_level_3_gray)
                    viewBinding.imgVip.text = "LV3"
                    viewBinding.tvDiscount.text = getString(R.string.discount_info_lv3)
                }
            }
        }
    }


    /**
     * 邀请码弹窗
     */
    private fun showInvitationDialog() {
        // A fresh dialog is built on every tap; its completion callback forwards the entered code
        // to sendInvitationCode.
        invitationCodeDialog = InvitationCodeDialog(currentActivity)
        invitationCodeDialog?.setOnCompleteListener(object :
            InvitationCodeDialog.OnCompleteListener {
            override fun onCompleteListener(code: String) {
                sendInvitationCode(code)
            }
        })
        invitationCodeDialog?.show()
    }

    /**
     * 更新用户信息
     */
    private fun updateUserInfo() {
        // An empty userEmail in the stored info is treated as "no user yet", and the screen keeps
        // whatever it showed before.
        val userInfo = SPManager.getUserInfo()
        if (userInfo.userEmail.isNotEmpty()) setData(userInfo)
    }


    override fun isBindLifeCycle() = true

    override fun initData() {
        // Other parts of the app can post to the "user_fragment" key to refresh this screen;
        // registration is tied to this class, which onDestroy uses to unregister.
        RxBus.getInstance()
            .register("user_fragment", Consumer<Any> {
                LogUtils.i("userfragment", "接收到更新导航数据通知")
                // The RxBus callback may arrive on another thread, so the view update is posted to
                // the UI thread.
                currentActivity.runOnUiThread {
                    updateUserInfo()
                }
            }, UserFragment::class.java)
    }

    override fun initListener() {
        // Each row or button is wired through doubleClickView() from the base class, and the
        // result is dereferenced with !!.
        viewBinding.layoutVip.doubleClickView()!!.subscribe {
            VipInfoActivity.start(currentActivity)
        }
        viewBinding.layoutAccountSetting.doubleClickView()!!.subscribe {
            UserInfoActivity.start(currentActivity)
        }
        viewBinding.layoutCoupon.doubleClickView()!!.subscribe {
            CouponActivity.start(currentActivity)
        }
        viewBinding.tvStrategy.doubleClickView()!!.subscribe {
            StrategyActivity.start(currentActivity)
        }
        viewBinding.btnSafe.doubleClickView()!!.subscribe {
            ProtectActivity.start(currentActivity)
        }
        viewBinding.btnCheckVersion.doubleClickView()!!.subscribe {
            AboutActivity.start(currentActivity)
        }
        viewBinding.tvInvitationCode.doubleClickView()!!.subscribe {
            showInvitationDialog()
        }
        viewBinding.tvNum.doubleClickView()!!.subscribe {
            getFriendReward()
        }
        viewBinding.imgTip.doubleClickView()!!.subscribe {
            VipLevelActivity.start(currentActivity)
        }
        viewBinding.tvShare.doubleClickView()!!.subscribe {
            // Copies a share link built from the share base URL, the stored account as shareEmail
            // and the name from the last setData call (empty before the first) as shareUserName,
            // then confirms with a toast.
            val cmb = currentActivity.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "Label",
                    Constants.shareUrl + "?shareEmail=" + SPManager.getAccount() + "&shareUserName=" + userInfo?.userName.orEmpty()
                )
            )
            showToast(currentActivity.getString(R.string.show_share_copy))
        }
        viewBinding.btnSubscribe.doubleClickView()!!.subscribe {
            // Payment is handed to PayUtil with the current activity; this screen is refreshed
            // later through onResume or an RxBus event.
            PayUtil.toPayment(currentActivity)
        }
        viewBinding.tvJoin.doubleClickView()!!.subscribe {
            // The join and partner rows open fixed links in whatever app handles ACTION_VIEW for
            // them.
            val uri = Uri.parse("https://t.me/example_group")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        viewBinding.layoutNetflix.doubleClickView()!!.subscribe {
            val uri = Uri.parse("https://partner.example/user?sid=EXAMPLE_SID")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun onDestroy() {
        // Unregisters before the base class tears down, so no further RxBus callback can reach
        // views of a destroyed fragment.
        RxBus.getInstance().unregister(UserFragment::class.java)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // These sections are forced visible on every resume before the data refresh, so they show
        // even if something else hid them while the fragment was in the background.
        viewBinding.layoutShare.visibility = View.VISIBLE
        viewBinding.layoutCoupon.visibility = View.VISIBLE
        viewBinding.layoutAccountSetting.visibility = View.VISIBLE
        viewBinding.name.visibility = View.VISIBLE
        viewBinding.time.visibility = View.VISIBLE
        viewBinding.layoutCard.visibility = View.VISIBLE
        updateUserInfo()
    }


    /**
     * 获取邀请奖励
     */
    private fun getFriendReward() {
        // Uses the same off-main-thread pattern as sendInvitationCode, but shows no progress
        // dialog.
        GlobalScope.launch {
            try {
                // Result.success wraps whatever the call returns; the handler then checks the
                // returned code itself.
                val result = Result.success(ApiHelper.couponService.friendReward())
                withContext(Dispatchers.Main) {
                    handleFriendRewardResult(result)
                }
            } catch (e: Exception) {
                // A failed request only prints the stack trace; the screen stays as it was and the
                // user sees no message.
                e.printStackTrace()
            }
        }
    }


}
