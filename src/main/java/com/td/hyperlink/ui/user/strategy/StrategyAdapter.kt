/*
 * Binds each StrategyItem to an item_strategy row. The icon, name and info text come from the
 * item's resource ids, and isChecked picks the checked or unchecked image.
 */
package com.td.hyperlink.ui.user.strategy

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.StrategyItem

class StrategyAdapter(list: ArrayList<StrategyItem>) :
    BaseQuickAdapter<StrategyItem, BaseViewHolder>(R.layout.item_strategy, list) {

    public override fun convert(holder: BaseViewHolder, item: StrategyItem) {
        // 第一项隐藏分割线
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.line, true)
        } else {
            holder.setGone(R.id.line, false)
        }
        holder.getView<ImageView>(R.id.icon).setImageResource(item.imgRes)
        holder.setText(R.id.name, item.resId)
        holder.setText(R.id.tv_info, item.infoId)
        val view = holder.getView<ImageView>(R.id.img_type)
        // The image is set in both cases for the same reason, so a recycled row never shows a
        // stale check mark.
        if (item.isChecked) {
            view.setImageResource(R.mipmap.item_area_line_checked)
        } else {
            view.setImageResource(R.mipmap.item_area_line_unchecked)
        }
    }
}
