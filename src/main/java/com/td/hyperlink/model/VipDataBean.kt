package com.td.hyperlink.model

/**
 * Holds device and order lists, each starting empty rather than null.
 */
class VipDataBean {
    var devices: java.util.ArrayList<DeviceBean> = java.util.ArrayList()
    var order: java.util.ArrayList<HistoryOrderBean> = java.util.ArrayList()
}
