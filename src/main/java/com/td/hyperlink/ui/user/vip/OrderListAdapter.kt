/*
 * Binds each HistoryOrderBean to an item_order row and hides the divider on the first row.
 */
package com.td.hyperlink.ui.user.vip

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.HistoryOrderBean

class OrderListAdapter(data: ArrayList<HistoryOrderBean>) :
    BaseQuickAdapter<HistoryOrderBean, BaseViewHolder>(
        R.layout.item_order,data
    ) {

    @SuppressLint("NewApi")
    public override fun convert(holder: BaseViewHolder, item: HistoryOrderBean) {
        holder.setGone(R.id.line,holder.layoutPosition==0)
        holder.setText(R.id.tv_name,item.name)
        // The purchase_time label is joined directly to the raw dateTime string, with no
        // formatting or separator added.
        holder.setText(R.id.tv_time,context.getString(R.string.purchase_time)+item.dateTime)
    }
}
