/*
 * Binds each DeviceBean to an item_device_info row. The divider is hidden on the first row. The
 * row whose equipmentName equals this phone's model gets a current-device label in place of the
 * offline button. Taps on btn_offline are registered as child clicks, so the hosting screen
 * handles them.
 */
package com.td.hyperlink.ui.user.vip

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.td.hyperlink.R
import com.td.hyperlink.model.DeviceBean
import com.td.hyperlink.util.PhoneUtil
import com.td.hyperlink.util.TimeUtil

class DeviceListAdapter(data: ArrayList<DeviceBean>) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(
        R.layout.item_device_info,data
    ) {

    init {
        addChildClickViewIds(R.id.btn_offline)
    }
    @SuppressLint("NewApi")
    public override fun convert(holder: BaseViewHolder, item: DeviceBean) {

        holder.setGone(R.id.line,holder.layoutPosition==0)
        // The current device cannot be taken offline, so it is only marked as current
        val deviceModel = PhoneUtil.getDeviceModel()
        // Rows are matched by model string alone, so every row whose equipmentName equals this
        // model is shown as current.
        holder.setGone(R.id.btn_offline, item.equipmentName==deviceModel)
        holder.setGone(R.id.tv_current,item.equipmentName!=deviceModel)
        holder.setText(R.id.name,item.equipmentName)
        // The login_date format string receives the createTime value after TimeUtil converts it to
        // text.
        holder.setText(
            R.id.tv_time,
            String.format(context.getString(R.string.login_date), TimeUtil.getCreateTimeStr(item.createTime))
        )
    }
}
