/*
 * Shows a members page inside a WebView, swapping it for an empty layout when the device is
 * offline or the page reports a load error. A timed ticker animates the progress bar while the
 * page loads, and either onPageFinished or the end of the ticker hides it. isFailed is written by
 * the WebView client and read when loading finishes, and progressNum is shared between
 * showProgress and hideProgress. initData must bind titleBinding before initListener uses it.
 */
package com.td.hyperlink.ui.user.level

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.base.BaseActivity
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivityVipLevelBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.mvp.ErrorResult
import com.td.hyperlink.mvp.RxHelper
import com.td.hyperlink.mvp.SimpleOb
import com.td.hyperlink.util.NetUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class VipLevelActivity: BaseActivity<ActivityVipLevelBinding>() ,RxHelper {


    private lateinit var titleBinding: IncludeBaseTitleBinding

    override fun isBindLifeCycle(): Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings=viewBinding!!.webView.settings
        webSettings.javaScriptEnabled=true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // LOAD_NO_CACHE makes every load, refreshes included, fetch from the network rather than
        // from a cached copy.
        webSettings.cacheMode= WebSettings.LOAD_NO_CACHE
        viewBinding!!.webView.webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Returning false lets the WebView load followed links itself instead of handing
                // them to another app.
                return false
            }

            //页面加载完成时调用
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.i("----------------","页面加载完成")
                // Hides the bar as soon as the page finishes, even if the ticker has not reached
                // 100.
                hideProgress()
                // isFailed was set by onReceivedError during this load, so an error of the page
                // itself (not of an image or script in it) hides the page behind the empty layout.
                if(isFailed){
                    viewBinding!!.webView.visibility = View.GONE
                    viewBinding!!.layoutEmpty.visibility = View.VISIBLE
                }else{
                    viewBinding!!.webView.visibility = View.VISIBLE
                    viewBinding!!.layoutEmpty.visibility = View.GONE
                }
            }

            //页面加载失败时调用
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if(request?.isForMainFrame == true) isFailed=true
                LogUtils.i("----------------","页面加载失败:$error")
            }
        }
        //加载网页
        viewBinding!!.webView.loadUrl(Constants.vipLevelUrl)
    }


    override fun initData() {
        titleBinding= IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.vip_level_title)
        // When offline at start, the page is never loaded and only the empty layout shows.
        if(NetUtil.isNetworkConnected(this)){
            viewBinding!!.webView.visibility = View.VISIBLE
            viewBinding!!.layoutEmpty.visibility = View.GONE
            initWebView()
            showProgress()
        }else{
            viewBinding!!.webView.visibility = View.GONE
            viewBinding!!.layoutEmpty.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener { finish() }
        doubleClickView(viewBinding!!.btnRefresh)
                .subscribe{
                    if(NetUtil.isNetworkConnected(this)){
                        // Cleared before reloading so that a failure from the previous attempt
                        // does not hide the new page in onPageFinished; taps while offline do
                        // nothing.
                        isFailed = false
                        viewBinding!!.webView.visibility = View.VISIBLE
                        viewBinding!!.layoutEmpty.visibility = View.GONE
                        initWebView()
                        showProgress()
                    }
                }
    }

    /**
     * Current bar value from 0 to 100, which hideProgress resets to 0 so that each load starts the
     * bar from empty.
     */
    var progressNum=0
    fun showProgress() {
        viewBinding!!.progress.visibility=View.VISIBLE
        viewBinding!!.progress.progress= progressNum
        // Ticks at 0, 70, 140 ms and so on, and take(100) stops after the 100th tick at 6930 ms,
        // so starting from 0 the bar reaches 100 in about seven seconds.
        Observable.interval(0L, 70L, TimeUnit.MILLISECONDS).take(100L)
            .compose(bindOb())
            .subscribe(object :SimpleOb<Long>{
                override fun onBegin(d: Disposable) {
                    bindRxCycleLife(d)
                }

                override fun onData(data: Long) {
                    // Caps the value at 100 in case a new ticker starts before the bar was reset.
                    if(progressNum<100){
                        progressNum += 1
                        viewBinding!!.progress.progress= progressNum
                    }
                }

                override fun onError(error: ErrorResult) {
                }

                override fun onEnd() {
                    // Hides the bar once the ticker is done, even if the page is still loading.
                    hideProgress()
                }
            })

    }

    fun hideProgress(){
        viewBinding!!.progress.visibility=View.GONE
        progressNum=0
        // Runs from both onPageFinished and the end of the ticker, so it may run twice per load;
        // the second call only repeats the reset.
        clearComposite()
    }
    /**
     * Set by onReceivedError, read in onPageFinished, and reset only by a refresh tap while
     * online.
     */
    var isFailed=false

    companion object{
        /**
         * Opens this screen from the given activity without passing any extras.
         */
        fun start(activity: Activity){
            Intent(activity, VipLevelActivity::class.java).apply {
                activity.startActivity(this)
            }
        }
    }
}
