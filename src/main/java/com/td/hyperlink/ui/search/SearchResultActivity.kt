/*
 * Search screen for help items that keeps a saved history of up to ten terms. Text typed into
 * etSearch is tracked in searchText. The search button clears old results and calls search, which
 * updates the history in SPManager and asks the presenter for page 1. The presenter answers
 * through resultSearch, which appends rows, and load-more asks for the following pages. Tapping a
 * row opens HelpInfoActivity through helpInfoLauncher, and the item it returns has its isCheck
 * copied back into that row.
 */
package com.td.hyperlink.ui.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.ActivitySearchResultBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.IncludeNoDataBinding
import com.td.hyperlink.listener.EPSoftKeyBoardListener
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.mvp.MvpBaseActivity
import com.td.hyperlink.ui.user.helpInfo.HelpInfoActivity
import com.td.hyperlink.util.GsonUtil
import com.td.hyperlink.util.KeyBroadUtil
import com.td.hyperlink.util.SPManager

@SuppressLint("NotifyDataSetChanged")
class SearchResultActivity :
    MvpBaseActivity<ActivitySearchResultBinding, SearchResultContract.View, SearchResultPresenter>(),
    SearchResultContract.View {

    /**
     * Bound from the root view in initData; it is null before that, so initListener must run after
     * initData.
     */
    private var titleBinding: IncludeBaseTitleBinding? = null
    private var noDataBinding: IncludeNoDataBinding? = null
    var searchText = ""
    /**
     * History terms in insertion order, oldest first; they are loaded from SPManager in initData
     * and saved again after every search.
     */
    var cacheList: ArrayList<String> = ArrayList()
    /**
     * Adapter position of the last tapped row, used by helpInfoLauncher to find the row to
     * update.
     */
    private var index = 0

    private fun refreshHistoryLayout() {
        viewBinding!!.layoutHistory.visibility = View.VISIBLE
        viewBinding!!.flowLayout.removeAllViews()
        setFlowLayout()
    }

    /**
     * A term that is already in the history is neither added again nor moved. With ten stored
     * terms, a new one removes index 0 and is appended, so the size stays at ten.
     */
    private fun search(searchText: String) {
        // Keep at most 10 history entries, dropping the oldest one
        if (cacheList.size < 10) {
            if (cacheList.size > 0) {
                if (!cacheList.contains(searchText)) {
                    cacheList.add(searchText)
                }
            } else {
                cacheList.add(searchText)
            }
        } else {
            if (!cacheList.contains(searchText)) {
                cacheList.removeAt(0)
                cacheList.add(searchText)
            }
        }
        SPManager.setHistorySearch(GsonUtil.listToJson(cacheList))
        // Restarts paging, because the adapter was cleared before this call and the load-more
        // listener counts up from here.
        page = 1
        presenter!!.searchInfo(searchText, page)
    }

    private fun setFlowLayout() {
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = 6
        params.rightMargin = 6
        params.topMargin = 6
        params.bottomMargin = 6
        // This loop index shadows the field index, so each chip's click listener copies its own
        // entry into etSearch and puts the cursor at the end.
        for (index in 0 until cacheList.size) {
            val textView = TextView(this@SearchResultActivity)
            textView.setOnClickListener {
                viewBinding!!.etSearch.setText(cacheList[index])
                viewBinding!!.etSearch.setSelection(cacheList[index].length)
            }
            textView.text = cacheList[index]
            textView.setBackgroundResource(R.drawable.btn_radio_unchecked_shape)
            textView.setTextColor(resources.getColor(R.color.light_black))
            textView.maxLines = 1
            textView.maxEms = 7
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.textSize = 12f
            textView.setPadding(16, 4, 16, 4)
            viewBinding!!.flowLayout.addView(textView, params)
        }
    }

    /**
     * Empty state used when there is no history, or after it is cleared.
     */
    private fun showEmpty() {
        noDataBinding!!.let {
            it.layoutEmpty.visibility = View.VISIBLE
            it.img.setImageResource(R.mipmap.icon_search_default)
            it.tvInfo.text = getString(R.string.search_empty)
        }
    }

    /**
     * Empty state used when a search returns no rows.
     */
    private fun showNoDataLayout() {
        noDataBinding!!.let {
            it.layoutEmpty.visibility = View.VISIBLE
            it.img.setImageResource(R.mipmap.icon_search_no_data)
            it.tvInfo.text = getString(R.string.search_no_data)
        }
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
        // Also ends the load-more animation started by the refresh layout.
        viewBinding!!.refresh.finishLoadMore()
    }

    /**
     * The title and empty-state views are looked up from the root binding, so they must exist
     * inside this activity's layout.
     */
    override fun initData() {
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding!!.title.text = resources.getString(R.string.serve_search)
        noDataBinding = IncludeNoDataBinding.bind(viewBinding!!.root)
        noDataBinding!!.tvInfo.text = getString(R.string.search_empty)
        viewBinding!!.refresh.setEnableRefresh(false)
        KeyBroadUtil.showInput(viewBinding!!.etSearch, this)
        cacheList = SPManager.getHistorySearch()
        // Either the history chips or the empty view is shown, never both.
        if (cacheList.size > 0) {
            viewBinding!!.layoutHistory.visibility = View.VISIBLE
            noDataBinding!!.layoutEmpty.visibility = View.GONE
            setFlowLayout()
        } else {
            noDataBinding!!.layoutEmpty.visibility = View.VISIBLE
            viewBinding!!.layoutHistory.visibility = View.GONE
        }
        viewBinding!!.list.apply {
            adapter = searchAdapter
            layoutManager = LinearLayoutManager(this@SearchResultActivity)
        }

    }

    /**
     * Created on first use, when initData attaches it to the list, and starts with an empty list
     * that resultSearch appends to.
     */
    private val searchAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(ArrayList())
    }

    override fun initListener() {
        doubleClickView(titleBinding!!.back).subscribe {
            finish()
        }

        // Clears the stored history by writing an empty string, and also clears the in-memory list
        // and the chips.
        doubleClickView(viewBinding!!.imgClear).subscribe {
            viewBinding!!.layoutHistory.visibility = View.GONE
            SPManager.setHistorySearch("")
            cacheList.clear()
            viewBinding!!.flowLayout.removeAllViews()
            showEmpty()
        }

        viewBinding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The trimmed text is the term that both search and load-more use, so
                // whitespace-only input leaves the button disabled.
                searchText = viewBinding!!.etSearch.text.toString().trim()
                viewBinding!!.btnSearch.isEnabled = searchText.isNotEmpty()
            }

        })

        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // When the keyboard opens and history exists, the results are dropped and the history
            // chips are rebuilt, so a new search can start.
            override fun keyBoardShow(height: Int) {
                if (cacheList.size > 0) {
                    viewBinding!!.layoutHistory.visibility = View.VISIBLE
                    refreshHistoryLayout()
                    noDataBinding!!.layoutEmpty.visibility = View.GONE
                    searchAdapter.data.clear()
                    searchAdapter.notifyDataSetChanged()
                }
            }

            override fun keyBoardHide(height: Int) {

            }

        })

        viewBinding!!.btnSearch.setOnClickListener {
            if (!TextUtils.isEmpty(searchText)) {
                // Old rows are cleared here because resultSearch only appends.
                searchAdapter.data.clear()
                searchAdapter.notifyDataSetChanged()
                KeyBroadUtil.hideKeyBroad(this)
                search(searchText)
            } else {
                showToast(getString(R.string.search_input_tip))
            }
        }

        searchAdapter.setOnItemClickListener { adapter, _, position ->
            index = position
            clickItem = adapter.data[position] as HelpTypeItemBean
            helpInfoLauncher.launch("search")
        }

        viewBinding!!.refresh.setOnLoadMoreListener { refreshLayout ->
            page += 1
            presenter!!.searchInfo(searchText, page)
        }
    }

    override fun resultSearch(list: ArrayList<HelpTypeItemBean>) {
        // Load-more stays on only after a full page. If pageSize were 10, a reply of 7 rows would
        // turn it off.
        viewBinding!!.refresh.setEnableLoadMore(list.size == pageSize)
        viewBinding!!.layoutHistory.visibility = View.GONE
        if (list.size > 0) {
            viewBinding!!.refresh.visibility = View.VISIBLE
            noDataBinding!!.layoutEmpty.visibility = View.GONE
            searchAdapter.addData(list)
        } else if (page == 1) {
            // An empty later page keeps the rows already listed.
            showNoDataLayout()
        }
    }

    override fun initPresenter(): SearchResultPresenter {
        return SearchResultPresenter()
    }

    override fun showFailed(reason: String) {
        // A failed load-more gives back the page it raised, so the next one asks for it again.
        if (viewBinding!!.refresh.isLoading) page -= 1
        showToast(reason)
    }

    override fun showProgress() {
        progressDialog!!.show()
    }


    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * Activity Result API requires. Only isCheck is copied from the returned item, and only when
     * results are present.
     */
    private val helpInfoLauncher = registerForActivityResult(HelpInfoResultContract()) {
        if (searchAdapter.data.size > 0) {
            val bean = searchAdapter.data[index]
            bean.isCheck = it!!.isCheck
            searchAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Sends clickItem to HelpInfoActivity under Constants.HELP and reads the item that comes back
     * under the same key.
     */
    class HelpInfoResultContract : ActivityResultContract<String, HelpTypeItemBean>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, HelpInfoActivity::class.java).apply {
                putExtra(Constants.HELP, clickItem)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): HelpTypeItemBean {
            return intent?.getParcelableExtra<HelpTypeItemBean>(Constants.HELP)!!
        }
    }

    companion object {
        /**
         * Kept in the companion because HelpInfoResultContract is a nested class with no access to
         * the activity instance. It is set by the row click just before launch.
         */
        private var clickItem: HelpTypeItemBean? = null

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SearchResultActivity::class.java))
        }
    }
}
