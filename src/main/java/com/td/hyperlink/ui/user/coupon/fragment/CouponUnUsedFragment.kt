/*
 * Shows the unused coupons tab. It loads pages through CouponPresenter and appends them to a
 * CouponItemAdapter. Tapping a share row copies a share link to the clipboard. Tapping any other
 * row stores its position in index, asks for confirmation with CouponUsedDialog, and then asks the
 * presenter to redeem the coupon. On success, usefulResult adds the coupon's days to the stored
 * membership end time and removes the row. The first load runs on the first resume, and later
 * loads come from pull-to-refresh and load-more.
 */
package com.td.hyperlink.ui.user.coupon.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.hyperlink.R
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.databinding.FragmentCouponTabBinding
import com.td.hyperlink.dialog.CouponUsedDialog
import com.td.hyperlink.model.CouponBean
import com.td.hyperlink.mvp.MvpBaseFragment
import com.td.hyperlink.ui.user.coupon.CouponContract
import com.td.hyperlink.ui.user.coupon.CouponPresenter
import com.td.hyperlink.util.NetUtil
import com.td.hyperlink.util.SPManager

class CouponUnUsedFragment : MvpBaseFragment<FragmentCouponTabBinding, CouponContract.View, CouponPresenter>(), CouponContract.View {
    companion object{
        fun newInstance(): CouponUnUsedFragment {
            return CouponUnUsedFragment()
        }
    }

    /**
     * Position of the coupon waiting to be redeemed. usefulResult reads and removes the row at
     * this position, so the list must not shift before the result arrives.
     */
    var index = 0
    /**
     * Set to true after the first resume, so coming back to the tab neither clears nor reloads the
     * list.
     */
    var isFirst = false
    var type = ""
    var page = 1
    /**
     * Page size, which is also the threshold that setCouponList uses to detect the last page.
     */
    var size = 10
    private val couponItemAdapter by lazy { CouponItemAdapter(arrayListOf()) }

    override fun initPresenter(): CouponPresenter {
        return CouponPresenter()
    }

    override fun hideProgress() {
        progressDialog!!.dismiss()
    }

    override fun showProgress() {
        progressDialog!!.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun usefulResult() {
        val userInfo = SPManager.userInfo
        // Converts the coupon's days to milliseconds; for example, 3 days gives 3*24*60*60*1000 =
        // 259,200,000.
        val timeStamp = couponItemAdapter.data[index].days * 24 * 60 * 60 * 1000L
        // Extend the membership from its current end, or from now if it has expired
        if(userInfo.endTime > System.currentTimeMillis()){
            userInfo.endTime += timeStamp
        } else{
            userInfo.endTime = System.currentTimeMillis() + timeStamp
        }
        // Writes the user back so the new end time is kept.
        SPManager.userInfo = userInfo

        couponItemAdapter.removeAt(index)
        couponItemAdapter.notifyDataSetChanged()
    }

    override fun initData() {
        viewBinding!!.recyclerView.adapter = couponItemAdapter
        viewBinding!!.recyclerView.layoutManager = LinearLayoutManager(currentActivity)

    }

    override fun initListener() {
        // A refresh restarts at page 1 and empties the list before requesting, so the new first
        // page is not appended after the old rows.
        viewBinding!!.refresh.setOnRefreshListener { refreshLayout ->
            page = 1
            couponItemAdapter.setList(null)
            // The last argument 0 selects this tab's list, and the used tab passes 1 instead.
            presenter!!.getCouponList(this@CouponUnUsedFragment.page,this@CouponUnUsedFragment.size,0)
        }
        // Bumps page and requests it, and setCouponList appends the result to the rows already
        // shown.
        viewBinding!!.refresh.setOnLoadMoreListener { refreshLayout ->
            page++
            presenter!!.getCouponList(this@CouponUnUsedFragment.page,this@CouponUnUsedFragment.size,0)
        }
        couponItemAdapter.setOnItemClickListener { adapter, view, position ->
            val couponBean = adapter.data[position] as CouponBean
            // Share coupons copy the share link; other coupons are used after confirmation
            if(couponBean.itemType == 1){
                val cm = currentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied link carries the stored account as the email query parameter.
                val mClipData = ClipData.newPlainText("Label", Constants.shareUrl + "?email=" + SPManager.account)
                cm.setPrimaryClip(mClipData)
                showToast(currentActivity.getString(R.string.show_share_copy))
            } else{
                index = position
                showUsedDialog(couponBean)
            }
        }
    }

    private fun showUsedDialog(item: CouponBean) {
        val couponUsedDialog = CouponUsedDialog(currentActivity)
        couponUsedDialog.setOnCompleteListener(object : CouponUsedDialog.OnCompleteListener {
            override fun onCompleteListener() {
                // Redemption is requested only after the dialog completes, and usefulResult then
                // applies it using index.
                presenter!!.usedCoupon(item.couponCode)
            }
        })
        couponUsedDialog.show()
    }

    override fun onResume() {
        super.onResume()
        if(!isFirst){
            // When offline on the first resume, only the error layout is shown; because isFirst is
            // still set, nothing loads until a pull-to-refresh.
            if (NetUtil.isNetworkConnected(currentActivity)) {
                viewBinding!!.layoutError.visibility = View.GONE
                couponItemAdapter.data.clear()
                presenter!!.getCouponList(page,size,0)
            }else{
                viewBinding!!.layoutError.visibility = View.VISIBLE
            }
            isFirst = true
        }
    }

    override fun setCouponList(data: ArrayList<CouponBean>) {
        // Ends whichever refresh or load-more animation started the request.
        refreshUI()
        if(data.size > 0){
            viewBinding!!.layoutError.visibility = View.GONE
            // Any non-empty page resets the stored unread coupon count to 0.
            SPManager.userInfo = SPManager.userInfo.apply {
                unReadCoupon = 0
            }
            // Fewer rows than size marks the last page; for example, 7 rows with size 10 turns
            // load-more off.
            viewBinding!!.refresh.setNoMoreData(data.size < size)
            if(data.size>0){
                data.forEach {
                    // itemType picks the adapter layout: subscribe coupons use the share layout
                    // (1), and all others use the common layout (0).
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
            // unused-specific message only when no rows are listed.
            viewBinding!!.refresh.setNoMoreData(true)
            if(couponItemAdapter.data.isEmpty()){
                viewBinding!!.layoutError.visibility = View.VISIBLE
                viewBinding!!.imgNoData.setImageResource(R.mipmap.icon_no_data_coupon)
                viewBinding!!.tvNoData.text = getString(R.string.un_used_coupon_empty)
            }
        }
    }

    override fun showFailed(reason: String) {
        // A failed load-more gives its page back, so the next one asks for it again.
        if(viewBinding!!.refresh.isLoading) page--
        // Stops the refresh animations so the list is not left in a loading state after an error.
        refreshUI()
        showToast(reason)
    }

    private fun refreshUI() {
        viewBinding!!.refresh.finishRefresh()
        viewBinding!!.refresh.finishLoadMore()
    }
}
