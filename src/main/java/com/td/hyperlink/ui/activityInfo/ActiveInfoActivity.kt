/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, inside a WebView
 * with a title bar, a simulated progress bar and an empty layout with a refresh button. initData
 * must run before initListener, because the listener uses the titleBinding that initData sets.
 * Every load starts with showProgress. The WebView client records errors in isFailed. When a page
 * finishes, the client hides the progress and chooses between showing the page and showing the
 * empty layout.
 */
package com.td.hyperlink.ui.activityInfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.databinding.ActivityActiveInfoBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.NetUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActiveInfoActivity : BaseActivity<ActivityActiveInfoBinding>(), RxHelper {

    private var titleBinding: IncludeBaseTitleBinding? = null
    var url: String = ""

    companion object {
        /**
         * Copies every extra of bundle onto the intent, so the bundle must carry a "url" string or
         * initData fails on its non-null assertion.
         */
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, ActiveInfoActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun isBindLifeCycle(): Boolean = true

    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding!!.title.text = resources.getString(R.string.active_info_title)
        url = intent.getStringExtra("url")!!
        showProgress()
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings: WebSettings = viewBinding!!.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportZoom(true)
        viewBinding!!.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning false lets the WebView load every followed link itself instead of
                // handing it to another app.
                return false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Set only here and cleared only by the refresh button; onPageFinished reads it to
                // decide what to show.
                isFailed = true
                LogUtils.i("----------------", "页面加载失败:" + error!!.description)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideProgress()
                // The empty layout replaces the page only when an error came before the first
                // finished load; once isFirst is true, later failures keep the WebView visible.
                if (isFailed && !isFirst) {
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                } else {
                    viewBinding!!.webView.visibility = View.VISIBLE
                    viewBinding!!.layoutEmpty.visibility = View.GONE
                }
                isFirst = true
            }
        }
        viewBinding!!.webView.loadUrl(url)
    }

    override fun initListener() {
        titleBinding!!.back.setOnClickListener { finish() }
        doubleClickView(viewBinding!!.btnRefresh).subscribe {
            // Without a connection the tap does nothing; otherwise isFailed is cleared so that a
            // successful reload shows the page again.
            if (NetUtil.isNetworkConnected(this@ActiveInfoActivity)) {
                isFailed = false
                showProgress()
                viewBinding!!.layoutEmpty.visibility = View.GONE
                viewBinding!!.webView.loadUrl(url)
            }
        }
    }

    /**
     * isFailed and isFirst are shared between the WebView client callbacks and the refresh
     * listener.
     */
    var isFailed = false
    var isFirst = false
    /**
     * Current bar value from 0 to 100; hideProgress resets it so that each load starts from an
     * empty bar.
     */
    var progressNum = 0
    fun showProgress() {
        viewBinding!!.progress.visibility = View.VISIBLE
        viewBinding!!.progress.progress = progressNum
        // Ticks every 70 ms starting at once, and take(100) caps it at 100 ticks, so the bar walks
        // from 0 to 100 in about 6.9 s (last tick at 99 × 70 ms) unless the page finishes first.
        Observable.interval(0, 70, TimeUnit.MILLISECONDS)
            .take(100)
            .compose(bindOb())
            .subscribe(object : SimpleOb<Long> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onBegin(d: Disposable) {
                    // The subscription is registered through bindRxCycleLife; hideProgress calls
                    // clearComposite from the same RxHelper.
                    bindRxCycleLife(d)
                }

                override fun onData(data: Long) {
                    if (progressNum < 100) {
                        progressNum += 1
                        viewBinding!!.progress.progress = progressNum
                    }
                }

                override fun onError(error: ErrorResult) {

                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onEnd() {
                    hideProgress()
                }
            })
    }

    fun hideProgress() {
        progressNum = 0
        clearComposite()
        viewBinding!!.progress.visibility = View.GONE
    }
}
