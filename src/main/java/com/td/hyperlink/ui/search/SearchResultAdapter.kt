/*
 * Binds each search hit to a row of item_search_result, filling title and content from the help
 * item's title and summary.
 */
package com.td.hyperlink.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.HelpTypeItemBean

class SearchResultAdapter(list: ArrayList<HelpTypeItemBean>) : BaseQuickAdapter<HelpTypeItemBean, BaseViewHolder>(
    R.layout.item_search_result,
    list
) {

    override fun convert(holder: BaseViewHolder, item: HelpTypeItemBean) {
        // Only the top row (layoutPosition 0) hides its divider, so no line shows above the first
        // result.
        holder.setGone(R.id.line,holder.layoutPosition == 0)
        holder.setText(R.id.title,item.helpTitle)
        holder.setText(R.id.content,item.helpSummary)
    }
}
