/*
 * Shows the used coupons tab, with the same layout binding, adapter and presenter as the unused
 * tab, but it passes 1 to getCouponList. The tab only lists coupons: rows have no click handler,
 * there is no progress dialog, and usefulResult does nothing. Data loads once on the first resume.
 * After that it loads through pull-to-refresh, which resets page and clears the list, or through
 * load-more, which advances page. setCouponList tags each result with an itemType and appends it.
 */
package com.td.hyperlink.ui.user.coupon.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.R
import com.td.hyperlink.databinding.FragmentCouponTabBinding
import com.td.hyperlink.model.CouponBean
import com.td.hyperlink.mvp.MvpBaseFragment
import com.td.hyperlink.ui.user.coupon.CouponContract
import com.td.hyperlink.ui.user.coupon.CouponPresenter
import com.td.hyperlink.util.NetUtil

class CouponUsedFragment : MvpBaseFragment<FragmentCouponTabBinding, CouponContract.View, CouponPresenter>(), CouponContract.View {
    companion object{
        fun newInstance(): CouponUsedFragment {
            return CouponUsedFragment()
        }
    }

    /**
     * Set to true after the first resume, so later resumes keep the current list.
     */
    var isFirst = false
    var type = ""
    var page = 1
    var size = 10
    private val couponItemAdapter by lazy { CouponItemAdapter(arrayListOf()) }

    override fun initPresenter(): CouponPresenter {
        return CouponPresenter()
    }

    /**
     * These progress callbacks are left empty, so presenter requests show no dialog on this tab.
     */
    override fun hideProgress() {

    }

    override fun showProgress() {

    }

    override fun usefulResult() {

    }

    override fun initData() {
        viewBinding!!.recyclerView.adapter = couponItemAdapter
        viewBinding!!.recyclerView.layoutManager = LinearLayoutManager(currentActivity)

    }

    override fun initListener() {
        viewBinding!!.refresh.setOnRefreshListener { refreshLayout ->
            page = 1
            couponItemAdapter.setList(null)
            // The last argument 1 selects the used list, where the unused tab passes 0.
            presenter!!.getCouponList(this@CouponUsedFragment.page,this@CouponUsedFragment.size,1)
        }
        viewBinding!!.refresh.setOnLoadMoreListener { refreshLayout ->
            page++
            presenter!!.getCouponList(this@CouponUsedFragment.page,this@CouponUsedFragment.size,1)
        }
    }

    override fun onResume() {
        super.onResume()
        if(!isFirst){
            // When offline, only the error layout shows, and loading waits for a pull-to-refresh
            // because isFirst is set either way.
            if (NetUtil.isNetworkConnected(currentActivity)) {
                viewBinding!!.layoutError.visibility = View.GONE
                couponItemAdapter.data.clear()
                presenter!!.getCouponList(page,size,1)
            }else{
                viewBinding!!.layoutError.visibility = View.VISIBLE
            }
            isFirst = true
        }
    }

    override fun setCouponList(data: ArrayList<CouponBean>) {
        refreshUI()
        if(data.size > 0){
            viewBinding!!.layoutError.visibility = View.GONE
            // A page shorter than size, for example 4 of 10, turns off load-more.
            viewBinding!!.refresh.setNoMoreData(data.size < size)
            if(data.size>0){
                data.forEach {
                    // The same mapping as the unused tab: subscribe coupons get the share layout
                    // (1), and all others get the common layout (0).
                    if(it.couponType == "subscribe"){
                        it.itemType = 1
                    } else{
                        it.itemType = 0
                    }
                }
                couponItemAdapter.addData(data)
            }
        }else{
            // An empty page turns load-more off, and shows the empty-state view with the
            // used-specific message only when no rows are listed.
            viewBinding!!.refresh.setNoMoreData(true)
            if(couponItemAdapter.data.isEmpty()){
                viewBinding!!.layoutError.visibility = View.VISIBLE
                viewBinding!!.imgNoData.setImageResource(R.mipmap.icon_no_data_coupon)
                viewBinding!!.tvNoData.text = getString(R.string.used_coupon_empty)
            }
        }
    }

    override fun showFailed(reason: String) {
        // Stops the refresh animations before showing the reason, so the list does not stay in a
        // loading state. A failed load-more gives its page back, so the next one asks for it again.
        if(viewBinding!!.refresh.isLoading) page--
        refreshUI()
        showToast(reason)
    }

    private fun refreshUI() {
        viewBinding!!.refresh.finishRefresh()
        viewBinding!!.refresh.finishLoadMore()
    }
}
