/*
 * Shows the paged notice list in a pull-to-refresh RecyclerView, loading it through
 * NoticePresenter and drawing rows with NoticeAdapter. initData binds the views and asks for the
 * first page. A refresh resets page to 1 and empties the adapter list, a load-more raises page,
 * and serverNoticeList appends each reply. The clear button asks for confirmation before calling
 * clearNotice, and clearResult empties the list. Every reply path calls refreshUI so the refresh
 * and load-more indicators stop.
 */
package com.td.hyperlink.ui.notice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.td.hyperlink.R
import com.td.hyperlink.databinding.ActivityServeNoticeBinding
import com.td.hyperlink.databinding.IncludeBaseTitleBinding
import com.td.hyperlink.databinding.IncludeNoDataBinding
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.model.ServerNoticeBean
import com.td.hyperlink.mvp.MvpBaseActivity

@SuppressLint("NotifyDataSetChanged")
class ServeNoticeActivity : MvpBaseActivity<ActivityServeNoticeBinding, NoticeContract.View, NoticePresenter>(),
    NoticeContract.View {

    /**
     * Created on first use with an empty list; addData and data.clear both act on this same list.
     */
    private val noticeAdapter by lazy { NoticeAdapter(ArrayList()) }
    private lateinit var titleBinding: IncludeBaseTitleBinding
    private lateinit var noDataBinding:IncludeNoDataBinding

    companion object{
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, ServeNoticeActivity::class.java))
        }
    }

    /**
     * A failed reply still has to stop the refresh and load-more indicators before the message is
     * toasted, and a failed load-more gives back the page it raised.
     */
    override fun showFailed(reason: String) {
        if (viewBinding!!.refresh.isLoading) page--
        refreshUI()
        showToast(reason)
    }

    override fun hideProgress() {
        progressDialog!!.hideDialog()
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    override fun initPresenter(): NoticePresenter {
        return NoticePresenter()
    }

    override fun initData() {
        // titleBinding and noDataBinding are lateinit, so they must be bound here before any
        // listener or callback reads them.
        titleBinding = IncludeBaseTitleBinding.bind(viewBinding!!.root)
        titleBinding.title.text = resources.getString(R.string.serve_notice)
        titleBinding.clear.visibility = View.VISIBLE
        noDataBinding = IncludeNoDataBinding.bind(viewBinding!!.root)
        noDataBinding.tvInfo.text = getString(R.string.notice_empty)
        viewBinding!!.noticeList.apply {
            adapter = noticeAdapter
            layoutManager = LinearLayoutManager(this@ServeNoticeActivity)
        }
        (viewBinding!!.noticeList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        presenter!!.getNoticeList(page,pageSize)
    }

    override fun initListener() {
        titleBinding.back.setOnClickListener {
            finish()
        }
        titleBinding.clear.doubleClickView()
            .subscribe{
                // The confirmation dialog is offered only when the adapter holds at least one
                // notice.
                if (noticeAdapter.data.size > 0){
                    clearMsg()
                }
            }
        viewBinding!!.refresh.setOnRefreshListener {
            // Resetting to page 1 and emptying the list first means the reply rebuilds the list
            // instead of appending to the old rows; the adapter is told, so no old row stays bound.
            page = 1
            noticeAdapter.data.clear()
            noticeAdapter.notifyDataSetChanged()
            presenter!!.getNoticeList(page,pageSize)
        }
        viewBinding!!.refresh.setOnLoadMoreListener {
            // page is raised before the request, so a load after page 2 asks for page 3.
            page++
            presenter!!.getNoticeList(page,pageSize)
        }
    }

    /*============点击事件============*/
    private fun clearMsg() {
        val dialog = CommonDialog(this)
        dialog.setTitle(getString(R.string.customer_clear_title))
        dialog.setContent(getString(R.string.customer_clear_info),false)
        dialog.setGravity(Gravity.BOTTOM)
        dialog.setOnCompleteListener(object : CommonDialog.OnCompleteListener {
            override fun onCompleteListener() {
                presenter!!.clearNotice()
            }
        })
        dialog.show()
    }

    /*============数据============*/
    override fun serverNoticeList(data:ArrayList<ServerNoticeBean>) {
        refreshUI()
        // A short page ends paging: if pageSize were 10, a reply of 7 items would turn load-more
        // off.
        viewBinding!!.refresh.setNoMoreData(data.size < pageSize)
        if (data.size>0){
            noDataBinding.layoutEmpty.visibility = View.GONE
            noticeAdapter.addData(data)
        }else{
            // An empty later page keeps the rows already shown; only an empty first page brings up
            // the empty view.
            if (page==1){
                noDataBinding.layoutEmpty.visibility = View.VISIBLE
            }
        }
    }

    override fun clearResult() {
        noticeAdapter.data.clear()
        // Every row was removed, so the whole list is redrawn at once.
        noticeAdapter.notifyDataSetChanged()
        noDataBinding.layoutEmpty.visibility = View.VISIBLE
    }

    /*============其他============*/
    private fun refreshUI(){
        // Both indicators are finished because the reply may answer either a refresh or a
        // load-more.
        viewBinding!!.refresh.finishRefresh()
        viewBinding!!.refresh.finishLoadMore()
    }


}
