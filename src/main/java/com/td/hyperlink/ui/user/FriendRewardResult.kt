/*
 * When the result succeeded and its code is the success code, the cached user info is marked as
 * having received the reward, the invitation layout gives way to the join layout, the share view
 * is hidden and a reward dialog appears; otherwise the server message is toasted.
 */
package com.td.hyperlink.ui.user

import androidx.core.view.isVisible
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.dialog.RewardDialog
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.util.SPManager

internal fun UserFragment.handleFriendRewardResult(result: Result<Any?>) {
    if (result.isSuccess && (result.getOrNull() as BaseData<*>).code == Constants.HTTP_SUCCESS) {
        //已领取奖励
        SPManager.userInfo =
            SPManager.userInfo.also { userInfo -> userInfo.isReceiveReward = true }
        viewBinding!!.layoutJoin.isVisible = true
        viewBinding!!.layoutInvitation.isVisible = false
        viewBinding!!.tvShare.isVisible = false
        RewardDialog(currentActivity).show()
    } else {
        (result.getOrNull() as? BaseData<*>)?.message?.let { showToast(it) }
    }
}
