/*
 * Binds help-topic rows showing each item's title, and caps the list at four rows however many
 * items it holds.
 */
package com.td.hyperlink.ui.helpcenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.HelpTypeItemBean

class HelpListAdapter(list: ArrayList<HelpTypeItemBean>) :
    BaseQuickAdapter<HelpTypeItemBean, BaseViewHolder>(R.layout.item_help_list, list) {
    override fun convert(holder: BaseViewHolder, item: HelpTypeItemBean) {
        holder.setGone(R.id.line, holder.layoutPosition == 0)
        holder.setText(R.id.content,item.helpTitle)
    }
    override fun getDefItemCount(): Int {
        // With 7 items this returns 4; with 3 it returns 3.
        return if (data.size <= 4) data.size else 4
    }
}
