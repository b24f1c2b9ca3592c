/*
 * Shows help categories as tabs over a ViewPager, with one HelpTabFragment per category code, or
 * an empty/error layout when offline or when loading fails. initData binds the shared title bar
 * and, if the network is up, asks HelpPresenter for data. The presenter calls back setHelpType on
 * success or showFailed on failure, and the refresh button repeats the request. The pages live in
 * tabAdapter, whose page count decides whether a failure replaces the content with the error
 * layout.
 */
package com.td.hyperlink.ui.user.help

import android.app.Activity
import android.content.Intent
import android.view.View

import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.databinding.ActivityHelpBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.model.HelpTypeTabBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.user.help.fragment.HelpTabFragment
import com.td.hyperlink.util.NetUtil

/**
 * 描述:帮助
 */
class HelpActivity : MvpBaseActivity<ActivityHelpBinding, HelpContract.View, HelpPresenter>(), HelpContract.View {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, HelpActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Bound in initData from the activity's root view, and dereferenced with !! in initListener.
     */
    private var titleBinding: IncludeBaseTitleBinding? = null
    private var fragments= ArrayList<HelpTabFragment>()
    /**
     *     获取到帮助分类信息
     */
    override fun setHelpType(tabs: ArrayList<HelpTypeTabBean>) {
        // An empty list changes nothing, so whatever layout is currently visible stays.
        if (tabs.size>0){
            viewBinding!!.layoutEmpty.visibility=View.GONE
            viewBinding!!.tabLayout.visibility=View.VISIBLE
            viewBinding!!.viewPager.visibility=View.VISIBLE
            tabs.forEach {
                viewBinding!!.tabLayout.addTab(viewBinding!!.tabLayout.newTab().setText(it.helpTypeName))
                fragments.add(HelpTabFragment.newInstance(it.helpTypeCode))
            }
            viewBinding!!.tabLayout.setupWithViewPager(viewBinding!!.viewPager)
            viewBinding!!.viewPager.adapter=tabAdapter
            // Keeps up to three pages on each side of the current one alive instead of destroying
            // them.
            viewBinding!!.viewPager.offscreenPageLimit=3
            // Pages are handed over only after the adapter is attached, and setList copies them
            // only while the adapter is still empty.
            tabAdapter.setList(fragments,tabs)
        }
    }

    private val tabAdapter by lazy {
        HelpTabAdapter(
            supportFragmentManager,
            ArrayList(),
            ArrayList()
        )
    }

    /**
     *     显示帮助接口请求错误信息
     */
    override fun showErrorLayout() {
        viewBinding!!.layoutEmpty.visibility=View.VISIBLE
        viewBinding!!.tabLayout.visibility=View.GONE
        viewBinding!!.viewPager.visibility=View.GONE
    }

    /**
     * 请求错误信息
     */
    override fun showFailed(reason: String) {
        LogUtils.i("--------", "错误信息为：$reason")
        showToast(reason)
        // A failure hides the tabs only when no pages were ever loaded; otherwise the loaded
        // content stays and only the toast appears.
        if (tabAdapter.count==0) {
            showErrorLayout()
        }
    }

    override fun initPresenter(): HelpPresenter {
        return HelpPresenter()
    }

    override fun initListener() {

        titleBinding!!.back.setOnClickListener {
            finish()
        }
        doubleClickView(viewBinding!!.btnRefresh).subscribe {
            presenter!!.getHelpInfo()
        }
    }

    override fun isCheckNet(): Boolean {
        return false
    }

    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding!!.title.text = resources.getString(R.string.help_title)
        // When the screen starts offline, the error layout is shown and no request is made; the
        // refresh button is the way to retry.
        if (!NetUtil.isNetworkConnected(this)){
           //没网络 显示错误布局
            showErrorLayout()
            return
        }
        presenter!!.getHelpInfo()
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

}
