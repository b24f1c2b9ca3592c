package com.td.hyperlink.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *  节点数据上报
 */

@Entity(tableName = "node_port")
class NodeReport {
    /**
     *  id
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "node_id")
    var id: Int = 0

    /**
     *  节点域名
     */
    @ColumnInfo(name = "node_host")
    var nodeHost: String = ""

    /**
     *  节点ip
     */
    @ColumnInfo(name = "node_ip")
    var nodeIp: String = ""

    /**
     *  节点port
     */
    @ColumnInfo(name = "node_port")
    var nodePort: String = ""

    /**
     *  上报流程开始时间（13uinx）
     */
    @ColumnInfo(name = "start_time")
    var startTime: String = ""

    /**
     *  上报的流程结束时间（13unix）
     */
    @ColumnInfo(name = "end_time")
    var endTime: String = ""

    /**
     *  连接状态 int： 0: 正在连接， 1 连接成功 2 预连接失败  3 连接失败
     */
    @ColumnInfo(name = "connect_state")
    var state: String = "0"


    /**
     *  wifi需要传递信号强度 如果是蜂窝网络则传递网络类型：
     *    0:无服务 1:GPRS 2EDGE 3:UNMTS 4:CDMA 5:EVDO_0 6:EVDO_A 7:1xRTT 8:HSDPA 9:HSUPA 10:HSPA 11:IDEN 12:EVDO_B 13:LTE 14:EHRPD 15:HSPAP
     */
    @ColumnInfo(name = "net_type")
    var netType: String = "5"


    /**
     * Lists every column in declaration order. The two time fields are printed without quotes even
     * though they are strings, so an empty time shows as nothing after its equals sign.
     */
    override fun toString(): String {
        return "NodeReport(id=$id, nodeHost='$nodeHost', nodeIp='$nodeIp', nodePort='$nodePort', startTime=$startTime, endTime=$endTime, state='$state', netType='$netType')"
    }
}
