/*
 * Shows the about screen: the title, the installed version name, and rows that open a website, a
 * chat link, an email chooser or the app's store page. initData fills the header and asks the
 * presenter to check the server version. The presenter answers through setVersionInfo, which sets
 * isUpdate and the row's indicators. The version row's handler reads isUpdate to choose between
 * the store page and a toast. titleBinding is assigned only in initData, so that must run before
 * initListener reaches the back button.
 */
package com.td.hyperlink.ui.user.about

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.td.hyperlink.R
import com.td.hyperlink.databinding.ActivityAboutBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.util.CheckVersionUtil

@SuppressLint("SetTextI18n")
class AboutActivity : MvpBaseActivity<ActivityAboutBinding, AboutContract.View, AboutPresenter>(),
  AboutContract.View {

  companion object {
    /**
     * Uses an explicit intent with no extras, so the screen needs nothing from its caller.
     */
    fun start(activity: Activity) {
      activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
  }

  /**
   * Assigned in initData; being lateinit, any read before that throws.
   */
  private lateinit var titleBinding: IncludeBaseTitleBinding

  //是否有版本更新
  var isUpdate: Boolean = false

  /**
   * Set only by setVersionInfo; reading it before the presenter delivers data throws.
   */
  lateinit var checkVersionBean: CheckVersionBean

  override fun initPresenter(): AboutPresenter = AboutPresenter()

  override fun initData() {
    // The title bar is included in this layout, so binding the root locates its views.
    titleBinding = IncludeBaseTitleBinding.bind(getViewBinding()!!.root)
    titleBinding.title.text = resources.getString(R.string.about)
    getViewBinding()!!.tvVersion.text = "v${CheckVersionUtil.getAppVersionName(this)}"

    // The result arrives later through setVersionInfo; if the check fails nothing calls it, and
    // isUpdate stays false.
    getPresenter()!!.checkVersion()
  }

  override fun initListener() {
    titleBinding.back.setOnClickListener {
      finish()
    }

    //版本信息点击事件
    getViewBinding()!!.layoutVersion.doubleClickView().subscribe {
      // isUpdate changes only in setVersionInfo, so before a successful check this always falls to
      // the toast.
      if (isUpdate) {
        gotoGooglePlay()
      } else {
        var content = resources.getString(R.string.version_info_notice)
        // String.format fills the resource's placeholders with the installed version name.
        content = String.format(content, CheckVersionUtil.getAppVersionName(this))
        showToast(content)
      }
    }

    //官网信息点击事件
    getViewBinding()!!.layoutWeb.doubleClickView().subscribe {
      val uri = Uri.parse("https://www.product-site.example")
      val intent = Intent(Intent.ACTION_VIEW, uri)
      startActivity(intent)
    }

    //在线客服点击事件
    getViewBinding()!!.layoutTelegram.doubleClickView().subscribe {
      val uri = Uri.parse("https://t.me/example_group")
      val intent = Intent(Intent.ACTION_VIEW, uri)
      startActivity(intent)
    }

    //邮箱反馈点击事件
    getViewBinding()!!.layoutEmail.doubleClickView().subscribe {
      val uri = Uri.parse("mailto:support@product-site.example")
      // ACTION_SENDTO with a mailto URI limits handlers to mail apps, and the chooser lets the
      // user pick one each time.
      val intent = Intent(Intent.ACTION_SENDTO, uri)

      // 设置邮件选择器的标题
      val chooserTitle = getString(R.string.help_email_title)

      // 创建一个邮件选择器
      val chooserIntent = Intent.createChooser(intent, chooserTitle)
      startActivity(chooserIntent)
    }
  }

  override fun showProgress() {
    getProgressDialog()!!.show()
  }

  override fun hideProgress() {
    getProgressDialog()!!.hideDialog()
  }

  override fun showFailed(reason: String) {
    showToast(reason)
  }

  override fun setVersionInfo(versionInfo: CheckVersionBean) {
    checkVersionBean = versionInfo
    // An update needs a higher server versionCode and a non-empty versionName; e.g. server 12
    // against installed 11 with name "1.2" shows the dot and arrow and enables the row, while
    // equal codes or an empty name hide them.
    if (versionInfo.versionCode > CheckVersionUtil.getAppVersionCode(this) && versionInfo.versionName.isNotEmpty()) {
      getViewBinding()!!.point.visibility = View.VISIBLE
      getViewBinding()!!.imgNext.visibility = View.VISIBLE
      isUpdate = true
      getViewBinding()!!.layoutVersion.isEnabled = true
    } else {
      getViewBinding()!!.point.visibility = View.GONE
      // INVISIBLE keeps the arrow's space, while GONE collapses the dot.
      getViewBinding()!!.imgNext.visibility = View.INVISIBLE
      isUpdate = false
      getViewBinding()!!.layoutVersion.isEnabled = false
    }
  }

  /**
   * 去应用市场进行更新
   */
  @SuppressLint("QueryPermissionsNeeded")
  private fun gotoGooglePlay() {
    // Opens the store details page for this package only if the store app is installed and an
    // activity resolves the intent; a missing store app gives a toast, and a failed resolution
    // does nothing.
    if (CheckVersionUtil.isPackageInstalled("com.android.vending")) {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.data = Uri.parse("market://details?id=$packageName")
      if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
      }
    } else {
      val message = getString(R.string.google_play_tip)
      showToast(message)
    }
  }

}
