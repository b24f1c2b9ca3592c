/*
 * Renders each activity as one row of item_active_center, filling its title, time and image views.
 */
package com.td.hyperlink.ui.active

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.ActivityBean
import com.td.hyperlink.util.GlideUtil
import java.util.ArrayList

/*
* 活动中心适配器
* */
class ActiveCenterAdapter(
    list: ArrayList<ActivityBean>
) : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_active_center, list) {
    override fun convert(holder: BaseViewHolder, item: ActivityBean) {
        holder.run {
            setText(R.id.tv_title, item.title)
            // The time text is the localized tip string with item.time appended directly, with no
            // separator added.
            setText(R.id.tv_time, context.getString(R.string.active_info_time_tip) + item.time)
            // Image loading is handed to GlideUtil, with img_default_activity passed alongside
            // picUrl for the img view.
            GlideUtil.loadImage(
                context,
                item.picUrl,
                R.mipmap.img_default_activity,
                getView(R.id.img)
            )
        }
    }
}
