/*
 * Binds each help row: the title, the read count formatted into a string resource, and the list
 * image loaded through GlideUtil. The first three list positions get ranking badges and the rest
 * do not.
 */
package com.td.hyperlink.ui.user.help.fragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.util.GlideUtil
import java.util.ArrayList

class HelpTabItemAdapter(data: ArrayList<HelpTypeItemBean>) :
    BaseQuickAdapter<HelpTypeItemBean, BaseViewHolder>(
        R.layout.item_help, data
    ) {
    override fun convert(holder: BaseViewHolder, item: HelpTypeItemBean) {


        holder.setText(R.id.tv_title,item.helpTitle)

        holder.setText(
            R.id.tv_num,
            String.format(context.getString(R.string.help_read_num), item.helpReadeCount)
        )

        val hotImg: ImageView =holder.getView(R.id.img_hot)
        GlideUtil.loadImage(context, item.helpListPng, holder.getView(R.id.img))


        // The choice uses layoutPosition, so the ranking follows the row's place in the list and
        // not a field of the item. setGone with true hides a view, so the new badge shows only
        // when isNew is not "0". Positions 0, 1 and 2 show the hot badge with the first, second
        // and third icon and always show the line view. Later rows hide the hot badge and hide the
        // line whenever they hide the new badge.
        when (holder.layoutPosition) {
            0 -> {
                holder.setGone(R.id.img_hot, false)
                holder.setGone(R.id.img_new, item.isNew == "0")
                holder.setGone(R.id.line, false)
                hotImg.setImageResource(R.mipmap.icon_hot_first)
            }

            1 -> {
                holder.setGone(R.id.img_hot, false)
                holder.setGone(R.id.img_new, item.isNew == "0")
                holder.setGone(R.id.line, false)
                hotImg.setImageResource(R.mipmap.icon_hot_second)
            }

            2 -> {
                holder.setGone(R.id.img_hot, false)
                holder.setGone(R.id.img_new, item.isNew == "0")
                holder.setGone(R.id.line, false)
                hotImg.setImageResource(R.mipmap.icon_hot_third)
            }
            else -> {
                holder.setGone(R.id.img_hot, true)
                holder.setGone(R.id.img_new, item.isNew == "0")
                holder.setGone(R.id.line, item.isNew == "0")
            }
        }

    }
}
