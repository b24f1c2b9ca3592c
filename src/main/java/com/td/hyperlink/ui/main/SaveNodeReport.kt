/*
 * Records one node session in the database: the node's host, port and IP, the span from startTime
 * to now, the network type and the given state.
 */
package com.td.hyperlink.ui.main

import com.td.hyperlink.entity.NodeReport
import com.td.hyperlink.model.NodeInfoBean
import com.td.hyperlink.util.NetUtil

internal fun MainActivity.saveNodeReport(nodeInfoBean: NodeInfoBean, type: String) {
    val nodeReport = NodeReport()
    nodeReport.nodeHost = nodeInfoBean.nodeAddress
    // Times are stored as millisecond strings.
    nodeReport.startTime = startTime.toString()
    nodeReport.endTime = System.currentTimeMillis().toString()
    nodeReport.nodePort = nodeInfoBean.nodePort
    nodeReport.nodeIp = nodeInfoBean.nodeIp

    nodeReport.netType = NetUtil.getNetWorkType(this).toString()
    nodeReport.state = type
    db.nodeReportDao().insertNodeReport(nodeReport)
}
