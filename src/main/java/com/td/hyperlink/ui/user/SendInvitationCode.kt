/*
 * Posts the invitation code, waits three seconds, then on the main thread hides the progress
 * dialog. On a success code it also flags the cached user as having used a code, hides the code
 * entry view and dismisses the dialog. The server message is toasted whether or not the code
 * succeeded.
 */
package com.td.hyperlink.ui.user

import androidx.core.view.isVisible
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.ApiHelper
import com.td.hyperlink.model.BaseData
import com.td.hyperlink.util.RequestUtil
import com.td.hyperlink.util.SPManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun UserFragment.sendInvitationCodeRequest(
    map: java.util.HashMap<String, Any>,
) = try {
    val result = Result.success(
        ApiHelper.couponService.invitationCode(RequestUtil.createRequestBody(map))
    )
    // The same three-second wait comes before the failure branch, so the progress dialog stays up
    // for the request time plus three seconds either way.
    delay(3000)
    LogUtils.i("邀请码请求返回", "${result.getOrNull()}")
    withContext(Dispatchers.Main) {
        progressDialog!!.hideDialog()
        //处理邀请成功的情况
        if (result.isSuccess && (result.getOrNull() as BaseData<*>).code == Constants.HTTP_SUCCESS) {
            //用户信息置已使用邀请码
            SPManager.userInfo = SPManager.userInfo.also { it.isInvitationCode = true }
            viewBinding!!.tvInvitationCode.isVisible = false
            invitationCodeDialog?.dismiss()
        }
        (result.getOrNull() as BaseData<*>).message?.let { showToast(it) }
    }
} catch (e: Exception) {
//接口异常
    e.printStackTrace()
    delay(3000)
    withContext(Dispatchers.Main) {
        progressDialog!!.hideDialog()
        showToast(getString(R.string.invitation_code_fail))
    }
}
