/*
 * Shows a scrollable list of activities fetched through the presenter, and opens a detail screen
 * for a tapped entry. initData binds the title bar and the list, then asks the presenter for data.
 * The presenter answers through resultActivityList, which appends rows to the adapter.
 * initListener uses titleBinding, which is lateinit and set in initData, so initData must run
 * first.
 */
package com.td.hyperlink.ui.active

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.log.LogUtils
import com.td.hyperlink.R
import com.td.hyperlink.databinding.ActivityActiveCenterBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.model.ActivityBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.activityInfo.ActiveInfoActivity
import java.util.ArrayList

/*
* 活动中心
* */
class ActiveCenterActivity : MvpBaseActivity<ActivityActiveCenterBinding, ActivityCenterContract.View,
        ActivityCenterPresenter>(), ActivityCenterContract.View {
    private lateinit var titleBinding: IncludeBaseTitleBinding
    /**
     * Starts empty, and rows are only appended later by resultActivityList, so each result adds to
     * what is shown rather than replacing it.
     */
    private val activeCenterAdapter by lazy { ActiveCenterAdapter(arrayListOf()) }
    override fun initData() {
        // The title bar is bound from the same root view, so the title text and back button come
        // from the included title layout.
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.active_center_title)

        viewBinding!!.recyclerView.apply {
            adapter = activeCenterAdapter
            layoutManager = LinearLayoutManager(this@ActiveCenterActivity)
        }

        presenter!!.getActivityList()
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener { finish() }

        activeCenterAdapter.setOnItemClickListener { adapter, _, position ->
            val activityItem = adapter.getItem(position) as ActivityBean
            ActiveInfoActivity.start(this, Bundle().apply {
                putString("url", activityItem.url)
            })
        }
    }

    override fun resultActivityList(list: ArrayList<ActivityBean>) {
        LogUtils.i("活动中心数据", "$list")
        // An empty list leaves the rows already shown untouched.
        if (list.isNotEmpty())
            activeCenterAdapter.addData(list)
    }

    override fun initPresenter(): ActivityCenterPresenter {
        return ActivityCenterPresenter()
    }

    override fun isBindLifeCycle(): Boolean {
        return true
    }

    override fun showFailed(reason: String) {
        showToast(reason)
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    companion object {
        fun start(activity: Activity) {
            launch(activity, ActiveCenterActivity::class.java)
        }
    }
}
