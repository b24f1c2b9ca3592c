/*
 * Binds coupon rows to one of two layouts, chosen by each item's itemType, which the fragments set
 * before adding data. Both layouts share the title, button, time, tip and overlay views, and only
 * the share layout also fills a description. The button shows the used label for used items, and
 * otherwise the use or share action.
 */
package com.td.hyperlink.ui.user.coupon.fragment

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.CouponBean
import java.util.ArrayList

class CouponItemAdapter(data: ArrayList<CouponBean>) : BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder>(data){
    /**
     * These type keys must match the itemType values the fragments assign: subscribe coupons get 1
     * and all others get 0.
     */
    init {
        // 0: common coupon, 1: share coupon
        addItemType(0,R.layout.item_coupon_common)
        addItemType(1,R.layout.item_coupon_share)
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.setText(R.id.type,item.title)

        if(item.itemType == 0){
            holder.setText(R.id.btn,
                if(item.isUsed){
                    context.getString(R.string.coupon_tab_2)
                } else{
                    context.getString(R.string.coupon_use)
                }
            )
        } else{
            holder.setText(R.id.desc,item.describe)
            holder.setText(R.id.btn,
                if(item.isUsed){
                    context.getString(R.string.coupon_tab_2)
                }else{
                    context.getString(R.string.coupon_share)
                }
            )
        }
        // days is written as a bare number with no unit appended.
        holder.setText(R.id.time,item.days.toString())

        val couponButton = holder.getView<TextView>(R.id.btn)
        couponButton.isEnabled = item.isUsed
        // The tip shows only when couponType is exactly "share", whatever the itemType.
        holder.setGone(R.id.tv_tip,item.couponType != "share")
        // The alpha overlay is visible only on used coupons.
        holder.setGone(R.id.alpha,!item.isUsed)
    }
}
