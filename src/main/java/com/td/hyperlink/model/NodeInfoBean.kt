/*
 * Carries one server node's connection settings and display images between Android components by
 * flattening them into a Parcel. writeToParcel writes the fields in declaration order, and the
 * Parcel constructor reads them back in exactly that order. Both must therefore change together.
 * It is also a Room row of table node_info, keyed by nodeAddress.
 */
package com.td.hyperlink.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 节点信息
 */
@Entity(tableName = "node_info")
data class NodeInfoBean(
    var needWs: Int,
    @PrimaryKey
    var nodeAddress: String,
    var nodeWsPath: String,
    var uuid: String,
    var nodeCdnIp: String,
    var nodePort: String,
    var delayTime: Int,
    var areaMapPng: String,
    var areaCenterPng: String,
    var nodeIp: String,
    var xtlsFlow: String,
    // Server health score; the main screen tries lower values first.
    var nodeHealth: Int,
    // Sent by the server; MainActivity.saveNodeInfo overwrites it before storing the row.
    var type: String
) : Parcelable {

    // 通过构造器完成属性的初始化
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString()
    )

    /**
     * The sequence of three ints among ten strings forms the layout; a reorder here shifts every
     * later value on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(needWs)
        parcel.writeString(nodeAddress)
        parcel.writeString(nodeWsPath)
        parcel.writeString(uuid)
        parcel.writeString(nodeCdnIp)
        parcel.writeString(nodePort)
        parcel.writeInt(delayTime)
        parcel.writeString(areaMapPng)
        parcel.writeString(areaCenterPng)
        parcel.writeString(nodeIp)
        parcel.writeString(xtlsFlow)
        parcel.writeInt(nodeHealth)
        parcel.writeString(type)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<NodeInfoBean> {
        override fun createFromParcel(parcel: Parcel): NodeInfoBean {
            return NodeInfoBean(parcel)
        }

        /**
         * Slots start null for the framework to fill.
         */
        override fun newArray(size: Int): Array<NodeInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
