/*
 * Renders a chat conversation as a multi-type RecyclerView list. Each ChatBean's itemType selects
 * one of the ten layouts registered in init, and convert binds that row. The list field is the
 * same data the base adapter displays, and convert reads the previous entry in it to decide
 * whether to hide the timestamp. For outgoing text, image and video rows, showState sets the
 * progress and error views, and for image and video rows, isVertical picks which view is shown.
 * Taps on the child ids registered in init reach the base adapter's child click listener.
 */
package com.td.hyperlink.ui.user.customer

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.util.GlideUtil
import com.td.hyperlink.util.SPManager
import com.td.hyperlink.util.TimeUtil

class CustomChatAdapter(list: ArrayList<ChatBean>):
    BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder>(list) {

    /**
     * Holds the same ArrayList handed to the base adapter, so convert looks up the rows actually
     * on screen. Reads use !!, so setting this to null makes binding any row past position 0
     * throw.
     */
    var list: ArrayList<ChatBean>? = list

    init {
        // The numbers must match the itemType values convert switches on. In 1 to 6, the odd type
        // is the left layout and the even type the right one, for text, image and video.
        addItemType(1, R.layout.item_left_text)
        addItemType(2, R.layout.item_right_text)
        addItemType(3, R.layout.item_left_img)
        addItemType(4, R.layout.item_right_img)
        addItemType(5, R.layout.item_left_video)
        addItemType(6, R.layout.item_right_video)
        addItemType(7, R.layout.item_left_log)
        addItemType(8, R.layout.item_left_evaluate)
        addItemType(9, R.layout.item_chat_tip)
        addItemType(10, R.layout.item_chat_offline)
        // Clicks on these views go to the child click listener instead of the item click listener.
        // The error view is included, so the failure indicator on outgoing rows is tappable.
        addChildClickViewIds(R.id.layout_img, R.id.layout_video,
            R.id.tv_feedback, R.id.tv_help, R.id.tv_un_resolve, R.id.tv_resolve,
        R.id.btn_refuse, R.id.btn_agree, R.id.error)
    }

    override fun convert(holder: BaseViewHolder, item: ChatBean) {
        holder.setText(R.id.tv_time, TimeUtil.getChatItemTimeStr(item.sendTime))
        // Row 0 has no predecessor, so its tv_time visibility is left as the layout or a recycled
        // holder set it.
        if (holder.layoutPosition > 0) {
            // With the same sender, the time is hidden when the gap from the previous message is
            // under 3 minutes. For example, a gap of 100000 ms is under 180000 ms, so the time is
            // hidden.
            if (item.sender.userEmail == list!![holder.layoutPosition - 1].sender.userEmail) {
                holder.setGone(R.id.tv_time, (item.sendTime - list!![holder.layoutPosition - 1].sendTime) < 1000L * 3 * 60)
            } else {
                // With a different sender, the window is 6 minutes (360000 ms). A 200000 ms gap is
                // hidden here, but with the same sender it would show, since it exceeds 180000 ms.
                holder.setGone(R.id.tv_time, (item.sendTime - list!![holder.layoutPosition - 1].sendTime) < 1000L * 6 * 60)
            }
        }
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.content, item.conversationContent)
            }
            2 -> {
                holder.setText(R.id.content, item.conversationContent)
                // State 0 shows the spinner, 1 hides both views, and 2 shows the error view. Any
                // other value leaves whatever visibility the recycled holder had.
                when (item.showState) {
                    0 -> {
                        holder.setGone(R.id.progress, false)
                        holder.setGone(R.id.error, true)
                    }
                    1 -> {
                        holder.setGone(R.id.progress, true)
                        holder.setGone(R.id.error, true)
                    }
                    2 -> {
                        holder.setGone(R.id.progress, true)
                        holder.setGone(R.id.error, false)
                    }
                }
            }
            3 -> {
                // Only one of the two ImageViews is shown, and the other is explicitly hidden so
                // that a recycled holder never displays both.
                if (item.isVertical) {
                    holder.setGone(R.id.img_h, true)
                    holder.setGone(R.id.img_v, false)
                    val iv = holder.getView<ImageView>(R.id.img_v)
                    GlideUtil.setChatImage(context, item.imgUrl, iv)
                } else {
                    holder.setGone(R.id.img_h, false)
                    holder.setGone(R.id.img_v, true)
                    val iv = holder.getView<ImageView>(R.id.img_h)
                    GlideUtil.setChatImage(context, item.imgUrl, iv)
                }
            }
            4 -> {
                // With empty content, only the spinner is hidden, and neither image view is
                // touched or loaded.
                if (item.conversationContent.isNotEmpty()) {
                    if (item.conversationContent.contains("http://") || item.conversationContent.contains("https://")) {
                        holder.setGone(R.id.progress, true)
                        holder.setGone(R.id.error, true)
                        if (item.isVertical) {
                            holder.setGone(R.id.img_h, true)
                            holder.setGone(R.id.img_v, false)
                            val iv = holder.getView<ImageView>(R.id.img_v)
                            GlideUtil.setChatImage(context, item.imgUrl, iv)
                        } else {
                            holder.setGone(R.id.img_h, false)
                            holder.setGone(R.id.img_v, true)
                            val iv = holder.getView<ImageView>(R.id.img_h)
                            GlideUtil.setChatImage(context, item.imgUrl, iv)
                        }
                    } else {
                        when (item.showState) {
                            0 -> {
                                holder.setGone(R.id.progress, false)
                                holder.setGone(R.id.error, true)
                            }
                            1 -> {
                                holder.setGone(R.id.progress, true)
                                holder.setGone(R.id.error, true)
                            }
                            2 -> {
                                holder.setGone(R.id.progress, true)
                                holder.setGone(R.id.error, false)
                            }
                        }
                        if (item.isVertical) {
                            holder.setGone(R.id.img_h, true)
                            holder.setGone(R.id.img_v, false)
                            val iv = holder.getView<ImageView>(R.id.img_v)
                            GlideUtil.setResizeImage(context, item.imgUrl, iv)
                        } else {
                            holder.setGone(R.id.img_h, false)
                            holder.setGone(R.id.img_v, true)
                            val iv = holder.getView<ImageView>(R.id.img_h)
                            GlideUtil.setResizeImage(context, item.imgUrl, iv)
                        }
                    }
                } else {
                    holder.setGone(R.id.progress, true)
                }
            }
            5 -> {
                // Incoming video rows show a thumbnail built from videoUrl in the view that
                // matches the orientation.
                if (item.isVertical) {
                    holder.setGone(R.id.video_img_h, true)
                    holder.setGone(R.id.video_img_v, false)
                    val imageView = holder.getView<ImageView>(R.id.video_img_v)
                    GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                } else {
                    holder.setGone(R.id.video_img_h, false)
                    holder.setGone(R.id.video_img_v, true)
                    val imageView = holder.getView<ImageView>(R.id.video_img_h)
                    GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                }
            }
            6 -> {
                // Uses the same URL test as type 4, but both branches load the thumbnail from
                // videoUrl with setVideoThumb. Only the spinner and error handling differ between
                // them.
                if (item.conversationContent.isNotEmpty()) {
                    if (item.conversationContent.contains("http://") || item.conversationContent.contains("https://")) {
                        holder.setGone(R.id.progress, true)
                        holder.setGone(R.id.error, true)
                        if (item.isVertical) {
                            holder.setGone(R.id.video_img_h, true)
                            holder.setGone(R.id.video_img_v, false)
                            val imageView = holder.getView<ImageView>(R.id.video_img_v)
                            GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                        } else {
                            holder.setGone(R.id.video_img_h, false)
                            holder.setGone(R.id.video_img_v, true)
                            val imageView = holder.getView<ImageView>(R.id.video_img_h)
                            GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                        }
                    } else {
                        when (item.showState) {
                            0 -> {
                                holder.setGone(R.id.progress, false)
                                holder.setGone(R.id.error, true)
                            }
                            1 -> {
                                holder.setGone(R.id.progress, true)
                                holder.setGone(R.id.error, true)
                            }
                            2 -> {
                                holder.setGone(R.id.progress, true)
                                holder.setGone(R.id.error, false)
                            }
                        }
                        if (item.isVertical) {
                            holder.setGone(R.id.video_img_h, true)
                            holder.setGone(R.id.video_img_v, false)
                            val imageView = holder.getView<ImageView>(R.id.video_img_v)
                            GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                        } else {
                            holder.setGone(R.id.video_img_h, false)
                            holder.setGone(R.id.video_img_v, true)
                            val imageView = holder.getView<ImageView>(R.id.video_img_h)
                            GlideUtil.setVideoThumb(context, item.videoUrl, imageView)
                        }
                    }
                } else {
                    holder.setGone(R.id.progress, true)
                }
            }
            7 -> {
                // Content "1" shows tv_ok and "2" shows tv_refuse. Any other value, including
                // empty, shows layout_btn and hides both result texts.
                when (item.conversationContent) {
                    "1" -> {
                        holder.setGone(R.id.layout_btn, true)
                        holder.setGone(R.id.tv_ok, false)
                        holder.setGone(R.id.tv_refuse, true)
                    }
                    "2" -> {
                        holder.setGone(R.id.layout_btn, true)
                        holder.setGone(R.id.tv_ok, true)
                        holder.setGone(R.id.tv_refuse, false)
                    }
                    else -> {
                        holder.setGone(R.id.layout_btn, false)
                        holder.setGone(R.id.tv_ok, true)
                        holder.setGone(R.id.tv_refuse, true)
                    }
                }
            }
            8 -> {
                // Type 8 applies exactly the same three-way mapping to the same view ids as type
                // 7.
                when (item.conversationContent) {
                    "1" -> {
                        holder.setGone(R.id.layout_btn, true)
                        holder.setGone(R.id.tv_ok, false)
                        holder.setGone(R.id.tv_refuse, true)
                    }
                    "2" -> {
                        holder.setGone(R.id.layout_btn, true)
                        holder.setGone(R.id.tv_ok, true)
                        holder.setGone(R.id.tv_refuse, false)
                    }
                    else -> {
                        holder.setGone(R.id.layout_btn, false)
                        holder.setGone(R.id.tv_ok, true)
                        holder.setGone(R.id.tv_refuse, true)
                    }
                }
            }
            9 -> {
                holder.setText(R.id.tip, item.conversationContent)
            }
            10 -> {
                // Fills the customer_offline string with the current user's name from SPManager,
                // then the message content, in that order. The resource's placeholders must accept
                // these two arguments.
                holder.setText(R.id.tv_info, String.format(context.getString(R.string.customer_offline), SPManager.userInfo.userName, item.conversationContent))
            }
        }
    }

}
