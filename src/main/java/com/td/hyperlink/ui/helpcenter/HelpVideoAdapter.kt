/*
 * Binds help video rows from VideoBean items, setting each title and loading the thumbnail from
 * videoImgUrl into the row's image view through GlideUtil with the adapter's context.
 */
package com.td.hyperlink.ui.helpcenter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.VideoBean
import com.td.hyperlink.util.GlideUtil

class HelpVideoAdapter(list: ArrayList<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_help_video, list) {
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.title, item.videoTitle)
        GlideUtil.loadVideoImage(context, item.videoImgUrl, holder.getView<ImageView>(R.id.img));
    }
}
