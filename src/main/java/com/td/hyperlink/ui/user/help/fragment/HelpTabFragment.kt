/*
 * Shows one paged list of help items for the type passed through newInstance, loading page one on
 * the first resume and more pages on pull-up. Pull-to-refresh resets the page and clears the
 * adapter before asking the presenter again. Every reply or failure ends the refresh and load-more
 * animations. Tapping an item stores it and its position in companion fields, opens
 * HelpInfoActivity with that item, and copies the returned isCheck back onto that row.
 */
package com.td.hyperlink.ui.user.help.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.FragmentHelpTabBinding
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.MvpBaseFragment
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import java.util.ArrayList

/**
 * 帮助支持tab页面
 */
class HelpTabFragment :
    MvpBaseFragment<FragmentHelpTabBinding, HelpTabContract.View, HelpTabPresenter>(),
    HelpTabContract.View {

    /**
     * Help type code read from the arguments in initData and sent with every request.
     */
    var type: String = ""
    /**
     * One-based page number: reset to 1 on refresh, increased by one on each load-more and put
     * back when that load fails.
     */
    var page: Int = 1
    var size: Int = 10
    /**
     * Lets onResume load only once, so coming back from the detail screen does not reload or clear
     * the list.
     */
    var isFirst = true

    private val tabItemAdapter: HelpTabItemAdapter by lazy {
        HelpTabItemAdapter(
            arrayListOf()
        )
    }

    /**
     * Stops both the refresh and the load-more indicators, and is called on every success and
     * failure so neither spinner keeps running.
     */
    private fun refreshUI() {
        getViewBinding()!!.refresh.finishRefresh()
        getViewBinding()!!.refresh.finishLoadMore()

    }

    companion object {
        /**
         * Companion fields are shared by every HelpTabFragment instance, and createIntent reads
         * clickItem because the nested contract class has no reference to the fragment.
         */
        private var clickItem: HelpTypeItemBean? = null
        /**
         * Position of the tapped row, which the result callback uses to find the item to update.
         */
        private var index = 0
        fun newInstance(type: String): HelpTabFragment {
            val f = HelpTabFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            f.arguments = bundle
            return f
        }

    }

    override fun initData() {
        type = arguments?.getString("type")!!

        getViewBinding()!!.recyclerView.apply {
            adapter = tabItemAdapter
            layoutManager = LinearLayoutManager(currentActivity)
        }
    }

    override fun initListener() {
        // Clearing the adapter before the request means that setTypeList's addData rebuilds the
        // list from page one instead of appending to it.
        getViewBinding()!!.refresh.setOnRefreshListener {
            page = 1
            tabItemAdapter.data.clear()
            tabItemAdapter.notifyDataSetChanged()
            presenter!!.getHelpTypeList(type, page, size)
        }

        getViewBinding()!!.refresh.setOnLoadMoreListener {
            page += 1
            presenter!!.getHelpTypeList(type, page, size)
        }

        tabItemAdapter.setOnItemClickListener { adapter, _, position ->
            index = position
            clickItem = adapter.data[position] as HelpTypeItemBean
            helpTabFragmentLauncher.launch("helpTabFragment")
        }
    }

    override fun onDestroy() {
        tabItemAdapter.data.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            tabItemAdapter.data.clear()
            presenter!!.getHelpTypeList(type, page, size)
            isFirst = false
        }
    }

    override fun showFailed(reason: String) {
        // A failed load-more did not load its page, so the next pull-up asks for it again.
        if (page > 1) page -= 1
        refreshUI()
        showToast(reason)

    }


    override fun setTypeList(list: ArrayList<HelpTypeItemBean>) {
        refreshUI()

        // A reply shorter than a full page ends paging. With size 10, a reply of 7 items turns
        // load-more off, while exactly 10 items leaves it on.
        getViewBinding()!!.refresh.setNoMoreData(list.size < size)

        if (list.size > 0) {
            tabItemAdapter.addData(list)
        }
    }

    override fun initPresenter(): HelpTabPresenter {
        return HelpTabPresenter()
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun showProgress() {
        progressDialog!!.show()
    }


    /**
     * 回调获取需要的返回值
     */
    private val helpTabFragmentLauncher =
        registerForActivityResult(HelpTabFragmentContract()) {
            /**
             * HelpTabFragment返回值
             */
            if (tabItemAdapter.data.size > 0) {
                // The click listener set index just before the launch, so this is the row that was
                // opened. Only its isCheck flag is taken from the returned item.
                val item = tabItemAdapter.data[index]
                item.isCheck = it.isCheck
                tabItemAdapter.notifyItemChanged(index)
            }
        }

    /**
     * Builds the intent from the companion's clickItem rather than the launch input string, and
     * reads the result item back under the same Constants.HELP key.
     */
    class HelpTabFragmentContract : ActivityResultContract<String, HelpTypeItemBean>() {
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
