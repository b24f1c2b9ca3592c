/*
 * Shows a notice page in a WebView and swaps in an error layout if loading fails. `start` forwards
 * the caller's bundle as extras. `initData` reads the notice URL extra, then `initWebView`
 * configures the WebView and loads `Constants.baseUrl` followed by that URL, so the URL must be
 * read first. The web client routes link taps to other apps and records load errors in `isFailed`.
 * When the page finishes, that flag chooses whether the WebView or the error layout is visible.
 */
package com.td.hyperlink.ui.noticeInfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityNoticeInfoBinding

@SuppressLint("SetJavaScriptEnabled")
class NoticeInfoActivity : BaseActivity<ActivityNoticeInfoBinding>() {
    companion object {
        /**
         * The bundle must contain `Constants.NOTICE_URL`, because `initData` asserts that extra is
         * non-null and throws without it.
         */
        fun start(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, NoticeInfoActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    var url = ""
    /**
     * This is only ever set to true. Once any request fails, including an image or iframe, every
     * later `onPageFinished` shows the error layout.
     */
    var isFailed = false

    private fun initWebView() {
        val webSetting = viewBinding!!.webView.settings
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setSupportZoom(true)
        webSetting.domStorageEnabled = true
        webSetting.databaseEnabled = true
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        webSetting.setAppCacheEnabled(true)

        viewBinding!!.webView.webViewClient = object : WebViewClient() {
            // Links clicked inside the page are handed to an external viewer
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request!!.url.toString()
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                // Returning true stops the WebView from navigating, so the notice page stays on
                // screen while the link opens elsewhere.
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                isFailed = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Turns automatic image loading back on if something turned it off, so images
                // appear once the page has finished loading.
                if (!webSetting.loadsImagesAutomatically) {
                    webSetting.loadsImagesAutomatically = true
                }

                // Visibility is decided only here, after loading ends, so the error layout appears
                // only once the page is finished.
                if (isFailed) {
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutError.visibility = View.VISIBLE
                } else {
                    viewBinding!!.webView.visibility = View.VISIBLE
                    viewBinding!!.layoutError.visibility = View.GONE
                }
            }
        }

        // `url` is appended exactly as it is, so it must hold only the part that follows
        // `Constants.baseUrl`.
        viewBinding!!.webView.loadUrl(Constants.baseUrl + url)
    }

    override fun initData() {
        // This must run before `initWebView`, which reads `url` when it builds the load address.
        url = intent.getStringExtra(Constants.NOTICE_URL)!!
        initWebView()
    }

    override fun initListener() {
        viewBinding!!.tvCancel.setOnClickListener {
            finish()
        }
    }

    /**
     * This uses the base class's `progressDialog` and asserts it is non-null.
     */
    fun hideProgress() = progressDialog!!.hideDialog()

    fun showProgress() = progressDialog!!.show()
}
