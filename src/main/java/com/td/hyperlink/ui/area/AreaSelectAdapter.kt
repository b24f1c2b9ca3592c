/*
 * Binds each AreaBean to an item_country row. The row gets a flag image from the cached host, a
 * name in Chinese or English according to the app locale, and a checked, unchecked or hidden
 * marker chosen by type.
 */
package com.td.hyperlink.ui.area

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.base.App
import com.td.hyperlink.constant.Constants
import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.util.GlideUtil
import com.td.hyperlink.util.SPManager
import java.util.Locale

class AreaSelectAdapter(list: ArrayList<AreaBean>) :
    BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_country, list) {

    override fun convert(holder: BaseViewHolder, item: AreaBean) {
        // The top view shows only when the saved node mode is 1.
        holder.setGone(R.id.top, SPManager.getNodeMode() != 1)
        val imgType = holder.getView<ImageView>(R.id.img_type)

        holder.setGone(R.id.line, holder.layoutPosition == 0)
        GlideUtil.loadImage(
            context,
            getImgUrl() + item.areaPng,
            R.mipmap.icon_us,
            holder.getView(R.id.icon)
        )
        // For a zh_CN locale the string is "zh-CN", which contains "zh" after lowercasing, so
        // areaNameZH is shown; any other language gets areaNameEN.
        val locale = App.context.resources.configuration.locales[0]
        val language = String.format("%s-%s", locale.language, locale.country)
        if (language.lowercase(Locale.getDefault()).contains("zh")) {
            holder.setText(R.id.name, item.areaNameZH)
        } else {
            holder.setText(R.id.name, item.areaNameEN)
        }
        // Types other than 0, 1 and 2 leave imgType as the recycled row last set it.
        when (item.type) {
            0 -> {
                imgType.visibility = View.VISIBLE
                imgType.setImageResource(R.mipmap.item_area_line_unchecked)
            }
            1 -> {
                imgType.visibility = View.VISIBLE
                imgType.setImageResource(R.mipmap.item_area_line_checked)
            }
            2 -> {
                imgType.visibility = View.GONE
            }
        }
    }

    private fun getImgUrl(): String {
        val bean = SPManager.getCacheHost()
        // An empty cached host falls back to Constants.baseUrl, so flag paths are always joined to
        // some base.
        return if (bean.host.isEmpty()) {
            Constants.baseUrl
        } else {
            bean.host
        }
    }

}
