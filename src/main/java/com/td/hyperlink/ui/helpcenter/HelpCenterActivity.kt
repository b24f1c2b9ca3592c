/*
 * Shows the help center: on each resume, if the network is up, it empties both lists and asks the
 * presenter to reload, and the presenter answers through showResult, showErrorLayout or
 * showFailed. showResult fills the customer message banner, sets the header and online red dots,
 * and appends the guess and video items to their adapters. Taps on header and service views open
 * other screens. A tapped help item is parked in the companion's clickItem before the launcher
 * runs, because HelpInfoResultContract reads it from there. initListener uses the bindings that
 * initData assigns, so initData must run first.
 */
package com.td.hyperlink.ui.helpcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityHelpCenterBinding
import com.td.hyperlink.databinding.IncludeHelpCenterHeaderBinding
import com.td.hyperlink.databinding.IncludeServeBinding
import com.td.hyperlink.model.HelpCenterBean
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.model.VideoBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.feedback.FeedBackActivity
import com.td.hyperlink.ui.notice.ServeNoticeActivity
import com.td.hyperlink.ui.search.SearchResultActivity
import com.td.hyperlink.ui.user.customer.CustomerChatActivity
import com.td.hyperlink.ui.user.help.HelpActivity
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import com.td.hyperlink.util.NetUtil

class HelpCenterActivity :
    MvpBaseActivity<ActivityHelpCenterBinding, HelpCenterContract.View, HelpCenterPresenter>(),
    HelpCenterContract.View {

    /**
     * Both adapters start with empty lists and are filled only through setData.
     */
    private val helpListAdapter by lazy { HelpListAdapter(arrayListOf()) }
    private val helpVideoAdapter by lazy { HelpVideoAdapter(arrayListOf()) }
    private var index: Int = 0
    /**
     * Assigned in initData; reading either binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serveBinding: IncludeServeBinding
    private lateinit var helpCenterHeaderBinding: IncludeHelpCenterHeaderBinding
    override fun initPresenter(): HelpCenterPresenter = HelpCenterPresenter()

    override fun initData() {
        // Both include bindings look up their views inside the activity's own root, so they share
        // its view tree rather than inflating new views.
        serveBinding = IncludeServeBinding.bind(viewBinding!!.root)
        helpCenterHeaderBinding = IncludeHelpCenterHeaderBinding.bind(viewBinding!!.root)
        serveBinding.helpList.apply {
            adapter = helpListAdapter
            layoutManager = LinearLayoutManager(this@HelpCenterActivity)
        }

        serveBinding.helpVideo.apply {
            adapter = helpVideoAdapter
            // Videos scroll as one horizontal row, while help items stack vertically.
            layoutManager = LinearLayoutManager(this@HelpCenterActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed, which the Activity Result API requires to be before it starts.
     */
    private val helpCenterLauncher =
        registerForActivityResult(HelpInfoResultContract()) {

        }

    override fun initListener() {
        doubleClickView(helpCenterHeaderBinding.back).subscribe { finish() }
        doubleClickView(viewBinding!!.layoutHelp).subscribe { HelpActivity.start(this) }
        doubleClickView(viewBinding!!.layoutFeedback).subscribe { FeedBackActivity.start(this) }
        // The notification icon and the message banner both clear the header red dot and open the
        // same notice screen.
        doubleClickView(helpCenterHeaderBinding.imgNotification).subscribe {
            helpCenterHeaderBinding.redPoint.visibility = View.GONE
            ServeNoticeActivity.start(this)
        }
        doubleClickView(serveBinding.tvMsg).subscribe {
            helpCenterHeaderBinding.redPoint.visibility = View.GONE
            ServeNoticeActivity.start(this)
        }
        doubleClickView(viewBinding!!.layoutOnline).subscribe {
            viewBinding!!.onlinePoint.visibility = View.GONE
            CustomerChatActivity.start(this)
        }
        doubleClickView(serveBinding.tvYoutube).subscribe {
            var uri = Uri.parse("https://m.youtube.com")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        doubleClickView(helpCenterHeaderBinding.layoutSearch).subscribe { SearchResultActivity.start(this) }
        doubleClickView(serveBinding.imgMore).subscribe { HelpActivity.start(this) }
        doubleClickView(serveBinding.btnRefresh).subscribe { presenter!!.initServerCenter() }
        // clickItem must be set before launch, because createIntent ignores the "helpCenter" input
        // and takes the item from clickItem instead.
        helpListAdapter.setOnItemClickListener { adapter, _, position ->
            index = position
            clickItem = adapter.data[position] as HelpTypeItemBean
            helpCenterLauncher.launch("helpCenter")
        }
        // Opens the video's own URL with ACTION_VIEW, so whichever installed app handles that link
        // shows it.
        helpVideoAdapter.setOnItemClickListener { adapter, view, position ->
            val uri = Uri.parse((adapter.data[position] as VideoBean).videoUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    companion object {
        // Item handed to the help detail screen by HelpInfoResultContract
        private var clickItem: HelpTypeItemBean? = null
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, HelpCenterActivity::class.java))
        }
    }

    /**
     * Connectivity is checked here in onResume instead, where being offline shows the empty
     * layout.
     */
    override fun isCheckNet() = false

    /**
     * The help_center_msg prefix gets a ClickableSpan that only recolors it to the theme color
     * without an underline, and info is appended unstyled. For a 5-character prefix the span
     * covers 0 to 5; the appended characters start at 5, and an EXCLUSIVE_EXCLUSIVE span does not
     * grow to take in text added at its end.
     */
    private fun getTextInfo(info: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(resources.getString(R.string.help_center_msg))
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.app_theme)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannableStringMsg = SpannableStringBuilder(info)
        //拼接
        spannableString.append(spannableStringMsg)
        return spannableString
    }

    /**
     * An empty message hides the banner completely instead of showing the prefix on its own.
     */
    private fun setCustomerMsg(info: String) {
        val isVisible = info.isNotEmpty()
        if (isVisible) {
            serveBinding.tvMsg.visibility = View.VISIBLE
            serveBinding.tvMsg.text = getTextInfo(info)
        } else {
            serveBinding.tvMsg.visibility = View.GONE
        }
    }

    private fun setCustomerRedPoint(visible: Boolean) {
        if (visible) {
            viewBinding!!.onlinePoint.visibility = View.VISIBLE
        } else {
            viewBinding!!.onlinePoint.visibility = View.GONE
        }
    }

    /**
     * The header red dot is shown exactly when the banner is, since both depend on the message
     * being non-empty; the online dot follows hasNew.
     */
    override fun showResult(helpCenterBean: HelpCenterBean) {
        setCustomerMsg(helpCenterBean.servers.message)
        setRedPoint(helpCenterBean.servers.message.isNotEmpty())
        setCustomerRedPoint(helpCenterBean.servers.hasNew)
        setData(helpCenterBean)
    }

    /**
     * Errors reuse the layout that is shown when the device is offline.
     */
    override fun showErrorLayout() = showEmptyDataLayout()

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    private fun setRedPoint(isVisibility: Boolean) {
        if (isVisibility) {
            helpCenterHeaderBinding.redPoint.visibility = View.VISIBLE
        } else {
            helpCenterHeaderBinding.redPoint.visibility = View.GONE
        }
    }

    /**
     * Items are appended, not replaced, so onResume clears both lists before each request. With no
     * guess items the content and empty layouts keep their current visibility, and videos are
     * still added.
     */
    private fun setData(helpCenterBean: HelpCenterBean) {
        if (helpCenterBean.guess.size > 0) {
            serveBinding.layoutContent.visibility = View.VISIBLE
            serveBinding.layoutEmpty.visibility = View.GONE
            helpListAdapter.addData(helpCenterBean.guess)
        }

        if (helpCenterBean.video.size > 0) {
            helpVideoAdapter.addData(helpCenterBean.video)
        }
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun onResume() {
        super.onResume()
        // When offline, no request is sent and the adapters keep whatever they showed before.
        if (!NetUtil.isNetworkConnected(this)) {
            showEmptyDataLayout()
            return
        }
        // Clearing here keeps addData in setData from stacking another copy of the lists each time
        // the screen resumes; the adapters are told, so the old rows are not kept on screen.
        helpListAdapter.data.clear()
        helpListAdapter.notifyDataSetChanged()
        helpVideoAdapter.data.clear()
        helpVideoAdapter.notifyDataSetChanged()
        presenter!!.initServerCenter()
    }

    private fun showEmptyDataLayout() {
        serveBinding.layoutEmpty.visibility = View.VISIBLE
        serveBinding.layoutContent.visibility = View.GONE
    }

    /**
     * The launch input string is not used; the item put into the intent is whatever clickItem
     * holds. parseResult throws NullPointerException when the result intent is missing or has no
     * HELP extra.
     */
    class HelpInfoResultContract() : ActivityResultContract<String, HelpTypeItemBean>() {
        override fun createIntent(context: Context, input: String): Intent {
            val intent = Intent(context, HelpInfoActivity::class.java)
            intent.putExtra(Constants.HELP, clickItem)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): HelpTypeItemBean {
            return intent?.getParcelableExtra(Constants.HELP)!!
        }
    }
}
