/*
 * Binds each ServerNoticeBean to an item_notification row. The time goes through TimeUtil. The
 * answer is rendered as HTML with tappable, underline-free links. The question title and the type
 * label change with the notice type. The adapter keeps no state of its own beyond the list given
 * to BaseQuickAdapter, which the activity fills through addData.
 */
package com.td.hyperlink.ui.notice

import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.dialog.CommonDialog
import com.td.hyperlink.model.ServerNoticeBean
import com.td.hyperlink.util.TimeUtil

class NoticeAdapter(list:ArrayList<ServerNoticeBean>) : BaseQuickAdapter<ServerNoticeBean,BaseViewHolder>(R.layout.item_notification,list){

    override fun convert(holder: BaseViewHolder, item: ServerNoticeBean) {
        holder.setText(R.id.tv_time,TimeUtil.getChatItemTimeStr(item.time))
        val tv = holder.getView<TextView>(R.id.tv_content)
        val span = CommonDialog.NoUnderlineSpan()
        // Html.fromHtml turns the answer into styled text, and LinkMovementMethod is what makes
        // its link spans respond to taps.
        tv.text = Html.fromHtml(item.answer)
        tv.movementMethod = LinkMovementMethod.getInstance()
        // Strip the underline from links over the whole text
        val spannable = tv.text as Spannable
        spannable.setSpan(span,0,spannable.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.title,item.question)
        // The question title is hidden for "server" notices and shown for every other type.
        holder.setGone(R.id.title, item.type == "server")
        // Types other than "server" and "suggest" get no label, so a reused row drops its old one.
        when(item.type){
            "server"->{
                holder.setText(R.id.tv_type,context.getString(R.string.notice_type_customer))
            }
            "suggest"->{
                holder.setText(R.id.tv_type,context.getString(R.string.feed_back))
            }
            else->holder.setText(R.id.tv_type,"")
        }
    }


}
