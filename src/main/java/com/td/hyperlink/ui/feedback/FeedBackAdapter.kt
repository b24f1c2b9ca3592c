/*
 * Loads each path string from the list as an image into img_add through GlideUtil, and registers
 * img_close and img_add so taps on them reach the child-click listener.
 */
package com.td.hyperlink.ui.feedback

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.util.GlideUtil
import java.util.ArrayList

class FeedBackAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_img, list) {

    init {
        addChildClickViewIds(R.id.img_close, R.id.img_add)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtil.setLocalFileSizeImage(context, item, holder.getView<ImageView>(R.id.img_add))
    }
}
