/*
 * Announces a new app version from a CheckVersionBean and sends the user to the Play Store listing
 * for this package. Back presses and outside taps cannot cancel it, so it closes only through its
 * buttons. When isUpdate is 1, the cancel button and its divider are hidden, which leaves update
 * as the only way out. Update dismisses first, then either opens the store or shows a toast when
 * the store app is missing.
 */
package com.td.hyperlink.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.DialogGooglePlayBinding
import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.util.CheckVersionUtil
import com.td.hyperlink.util.ToastUtils

@SuppressLint("SetTextI18n")
class GooglePlayDialog(activity: Activity, versionInfo: CheckVersionBean) :
    Dialog(activity) {
    var dialogGooglePlayBinding: DialogGooglePlayBinding? = null


    init {
        dialogGooglePlayBinding = DialogGooglePlayBinding.inflate(layoutInflater)
        setContentView(dialogGooglePlayBinding!!.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        dialogGooglePlayBinding!!.run {
            tvTitle.text = activity.resources.getString(R.string.app_name)
            tvUpdateTitle.text =
                "v" + versionInfo.versionName
            tvUpdateContent.text = versionInfo.message
            // Any value other than 1 shows the cancel option again.
            if (versionInfo.isUpdate == 1) {
                dialogGooglePlayBinding!!.btnUpdateCancel.visibility = View.GONE
                dialogGooglePlayBinding!!.verticalLine.visibility = View.GONE
            } else {
                dialogGooglePlayBinding!!.btnUpdateCancel.visibility = View.VISIBLE
                dialogGooglePlayBinding!!.verticalLine.visibility = View.VISIBLE
            }

            btnUpdateCancel.setOnClickListener {
                // Records the postponement in the shared Constants.LATER flag before closing.
                Constants.LATER = true
                dismiss()
            }
            btnUpdateSure.setOnClickListener {
                dismiss()
                gotoGooglePlay(activity)
            }
        }


        val window = window
        val display = activity.windowManager.defaultDisplay
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val params = window.attributes
        // 80% of the display width, truncated: a 1080 px display gives 864.
        params.width = (display.width * 0.8).toInt()
        window.attributes = params
        window.setGravity(Gravity.CENTER)

    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun gotoGooglePlay(activity: Activity) {
        val isGoogleMarketInstalled =
            CheckVersionUtil.isPackageInstalled("com.android.vending")
        if (isGoogleMarketInstalled) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + activity.packageName)
            // If no activity handles the market link, nothing starts and no message is shown.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.google_play_tip))
        }
    }

}
