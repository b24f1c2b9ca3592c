/*
 * Shows a help article in a WebView loaded from the URL of the help item passed in the launching
 * intent, with a timed progress bar, a "did this help" bar and a menu to copy, screenshot, refresh
 * or share the link. initData reads the item, then starts the progress bar, the feedback dialog
 * and the first page load. The WebViewClient callbacks stop the progress bar, use isFailed to
 * choose between the page and the empty layout, and show the feedback bar from the item's check
 * value. Feedback goes through the presenter's like call, whose likeResult callback updates the
 * bar, and onBackPressed hands the possibly changed item back to the caller.
 */
package com.td.hyperlink.ui.user.helpInfo

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityHelpInfoBinding
import com.td.hyperlink.dialog.UnSolvedDialog
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.NetUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

@SuppressLint("SetJavaScriptEnabled,NewApi")
class HelpInfoActivity :
    MvpBaseActivity<ActivityHelpInfoBinding, HelpInfoContract.View, HelpInfoPresenter>(),
    HelpInfoContract.View, RxHelper {
    /**
     * Set once in initData. Its check value is changed to "1" or "2" by feedback and returned to
     * the caller on back.
     */
    lateinit var helpItem: HelpTypeItemBean
    /**
     * Runs from 0 to 100 while showProgress ticks. hideProgress resets it to 0 so the next load
     * starts from an empty bar.
     */
    var progressNum = 0
    private var contentHeight = 0
    /**
     * Set by onReceivedError and cleared before each reload. It decides what onPageFinished shows,
     * whether the feedback bar appears and what the screenshot captures.
     */
    var isFailed = false
    /**
     * Holds the show URL, which is copied or shared as plain text.
     */
    private var shareInfo = ""
    private var dialog: UnSolvedDialog? = null
    var helpId: String = ""
    var title: String = ""
    /**
     * Time the unsolved dialog was last opened, used for the 500 ms guard on btnNo.
     */
    private var doubleTime = 0L

    @SuppressLint("NewApi")
    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
        // Called before the content layout, and so the WebView, is created. This lets createBitmap
        // draw the whole page rather than only its visible part.
        WebView.enableSlowWholeDocumentDraw()
    }

    override fun initData() {
        // The !! throws if the launching intent has no HELP extra.
        helpItem=intent.getParcelableExtra(Constants.HELP)!!
        helpId = helpItem.helpId
        shareInfo = helpItem.helpShowUrl
        LogUtils.i("----------", "分享内容为：$shareInfo")
        showProgress()
        initUnResolvedDialog()
        initWebView()
    }

    override fun initListener() {
        viewBinding!!.back.setOnClickListener {
            onBackPressed()
        }
        doubleClickView(viewBinding!!.tvMore)
            .subscribe {
            showPopupWindow()
        }

        doubleClickView(viewBinding!!.btnYes)
            .subscribe {
            // The item is marked "1" before the request returns, so setShowLike in likeResult
            // hides the bar, because only "0" shows it.
            helpItem.isCheck = "1"
            presenter!!.like(helpId, "1", "")
        }

        doubleClickView(viewBinding!!.btnNo)
            .subscribe {
            // Opens the dialog at most once per 500 ms. For example, taps at 1000 ms and 1300 ms
            // open it only once.
            if (System.currentTimeMillis() - doubleTime > 500) {
                dialog!!.show()
                doubleTime = System.currentTimeMillis()
            }
        }

        doubleClickView(viewBinding!!.btnRefresh)
            .subscribe {
            // Does nothing when offline, with no toast. If connected, it hides the empty layout
            // and restarts the progress bar before reloading.
            if (NetUtil.isNetworkConnected(this)) {
                isFailed = false
                viewBinding!!.layoutEmpty.visibility = View.GONE
                showProgress()
                viewBinding!!.webView.loadUrl(helpItem.helpShowUrl)
            }
        }
    }

    /**
     * Replaces the default back behaviour and returns the item with its updated check value as
     * RESULT_OK.
     */
    override  fun onBackPressed() {
        val bundle = Bundle()
        bundle.putParcelable(Constants.HELP,helpItem)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showProgress() {
        viewBinding!!.progress.visibility = View.VISIBLE
        viewBinding!!.progress.progress = progressNum
        // One tick every 10 ms for 100 ticks, so from 0 the bar reaches 100 in about one second.
        // It reaches 100 unless hideProgress runs first, and progressNum never passes 100.
        Observable.interval(0L, 10L, TimeUnit.MILLISECONDS)
            .take(100)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onBegin(d: Disposable) {
                    // The subscription goes to bindRxCycleLife. hideProgress later calls
                    // clearComposite.
                    bindRxCycleLife(d)
                }

                override fun onData(data: Long) {
                    if (progressNum < 100) {
                        progressNum += 1
                        viewBinding!!.progress.progress = progressNum
                    }
                }

                override fun onEnd() {
                }

                override fun onError(error: ErrorResult) {
                }
            })
    }

    override fun hideProgress() {
        progressNum = 0
        clearComposite()
        viewBinding!!.progress.visibility = View.GONE
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    private fun initWebView() {
        viewBinding!!.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        viewBinding!!.webView.settings.javaScriptEnabled = true

        viewBinding!!.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view : WebView?, url : String?) {
                super.onPageFinished(view, url)
                Log.i("----------------", "页面加载完成")
                // The bar jumps to 100 before hiding, however far the timer had got.
                viewBinding!!.progress.progress = 100
                hideProgress()
                // Relies on onReceivedError having already set isFailed for this load. The page or
                // the empty layout is shown to match.
                if (isFailed) {
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                } else {
                    viewBinding!!.webView.visibility = View.VISIBLE
                    viewBinding!!.layoutEmpty.visibility = View.GONE
                }
                // Runs after visibility is settled, so a failed load always hides the feedback
                // bar.
                setShowLike(helpItem.isCheck)
            }

            override fun onReceivedError(view:WebView?,request:WebResourceRequest?,error:WebResourceError?) {
                super.onReceivedError(view, request, error)
                // A failed image or script leaves the page itself loaded, so only the page's own
                // failure counts.
                if (request?.isForMainFrame == false) return
                LogUtils.i("----------------", "页面加载失败")
                // Only records the failure. What is shown is decided later in onPageFinished.
                viewBinding!!.progress.progress = 100
                hideProgress()
                isFailed = true
            }

            // Every navigation is handed to another app, and the method returns true, so the
            // WebView never leaves the help page. mailto links go through a chooser with
            // ACTION_SENDTO, and any other URL is opened with ACTION_VIEW, when an app can open it.
            override fun shouldOverrideUrlLoading(view:WebView?,request:WebResourceRequest?):Boolean{
                val url = request!!.url.toString()
                if (url.contains("mailto:")) {
                    val uri = Uri.parse(url)
                    val mailIntent = Intent(Intent.ACTION_SENDTO, uri)
                    startActivity(Intent.createChooser(mailIntent, getString(R.string.help_email_title)))
                } else {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }
        viewBinding!!.webView.loadUrl(helpItem.helpShowUrl)
    }

    private fun initUnResolvedDialog() {
        // The dialog is built once and reused. Both of its outcomes mark the item "2" and send a
        // like of "0": completing passes the typed info, skipping passes an empty string.
        dialog = UnSolvedDialog(this).apply {
            setOnCompleteListener(object : UnSolvedDialog.OnCompleteListener {
                override fun onCompleteListener(info: String) {
                    helpItem.isCheck = "2"
                    presenter!!.like(helpId, "0", info)
                }

                override fun onSkipListener() {
                    helpItem.isCheck = "2"
                    presenter!!.like(helpId, "0", "")
                }

            })
        }
    }

    private fun showPopupWindow() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_menu, null)
        val popupWindow = PopupWindow(this)
        val tvCopy = contentView.findViewById<TextView>(R.id.copy)
        val tvScreen = contentView.findViewById<TextView>(R.id.screen)
        val tvRefresh = contentView.findViewById<TextView>(R.id.refresh)
        val tvShare = contentView.findViewById<TextView>(R.id.share)
        // A background drawable is set together with isOutsideTouchable so that touches outside
        // close the popup.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.contentView = contentView
        // 设置popupWindow外部区域是否可触摸
        popupWindow.isOutsideTouchable = true
        // Drops down below the more button, raised 5 pixels.
        popupWindow.showAsDropDown(viewBinding!!.tvMore, 0, -5)
        tvCopy.setOnClickListener {
            popupWindow.dismiss()
            val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", shareInfo)
            manager.setPrimaryClip(clip)
            showToast(resources.getString(R.string.copy_success))
        }
        tvScreen.setOnClickListener {
            popupWindow.dismiss()
            // After a failed load, the screenshot comes from the empty layout's drawing cache.
            // Otherwise the whole web page is rendered.
            if (isFailed) {
                val bitmap = createBitmap(viewBinding!!.layoutEmpty)
                if (bitmap != null) {
                    savePictureToLocal(bitmap)
                }
            } else {
                createBitmap()
            }
        }
        tvRefresh.setOnClickListener {
            popupWindow.dismiss()
            if (NetUtil.isNetworkConnected(this)) {
                // Unlike btnRefresh, this neither shows the progress bar nor hides the empty
                // layout. onPageFinished sets the visibility once the load ends.
                isFailed = false
                viewBinding!!.webView.loadUrl(helpItem.helpShowUrl)
            } else {
                showToast(resources.getString(R.string.net_connect_error))
            }
        }
        // The share text is the same URL that the copy action puts on the clipboard.
        tvShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, shareInfo)
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, "share"))
            popupWindow.dismiss()
        }
    }

    override fun likeResult() {
        // Closes the dialog if the negative feedback came from it, then refreshes the bar, which
        // is now hidden because check is "1" or "2".
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        showToast(resources.getString(R.string.submit_resolved_result))
        setShowLike(helpItem.isCheck)
    }

    /**
     * The bar is visible only when the load succeeded and check is "0". Any other value, such as
     * "1" or "2", hides it.
     */
    private fun setShowLike(check: String) {
        if (!isFailed) {
            if (check == "0") {
                viewBinding!!.bottom.visibility = View.VISIBLE
            } else {
                viewBinding!!.bottom.visibility = View.GONE
            }
        } else {
            viewBinding!!.bottom.visibility = View.GONE
        }
    }

    private fun createBitmap() {
        val scale = viewBinding!!.webView.scale
        contentHeight = viewBinding!!.webView.contentHeight
        try {
            // 根据html的contentHeight来计算bitmap的高度
            val bitmap = Bitmap.createBitmap(viewBinding!!.webView.width, (contentHeight * scale).toInt(), Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            viewBinding!!.webView.draw(canvas)
            // The name depends only on helpId, so a later screenshot of the same item replaces the
            // earlier file.
            val file = File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/help_info_" + helpId + ".jpg")
            val fop = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fop)
            fop.close()
            // The media scan makes the image visible to gallery apps. The toast is posted through
            // runOnUiThread because the scan callback can arrive off the main thread.
            MediaScannerConnection.scanFile(this,
                arrayOf(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/help_info_" + helpId + ".jpg"), null) { path, uri ->
                runOnUiThread { showToast(resources.getString(R.string.save_picture)) }
            }
        } catch (e: Exception) {
            // Any failure, including a page not yet laid out, a bitmap too large to allocate or a
            // file that cannot be written, is only printed. No toast is shown.
            e.printStackTrace()
        }
    }

    /**
     * Returns the view's drawing cache, which may be null. The caller checks for this before
     * saving.
     */
    private fun createBitmap(view: View): Bitmap? {
        view.buildDrawingCache()
        return view.drawingCache
    }

    /**
     * Uses the same path and scan as createBitmap. The File is returned even when writing failed.
     */
    private fun savePictureToLocal(bitmap: Bitmap): File {
        val file = File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/help_info_" + helpId + ".jpg")
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            // 通知系统相册刷新
            MediaScannerConnection.scanFile(this,
                arrayOf(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/help_info_" + helpId + ".jpg"),
                null) { path, uri ->
                runOnUiThread { showToast(resources.getString(R.string.save_picture)) }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }

    override fun isCheckNet(): Boolean {
        return false
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    override fun initPresenter() = HelpInfoPresenter()
}
