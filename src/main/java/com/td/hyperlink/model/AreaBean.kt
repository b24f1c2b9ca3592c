/*
 * Carries one area's images, Chinese and English names, code and types, and lets Android pass it
 * between components as a Parcelable. The Parcel constructor and writeToParcel must walk the
 * fields in the same order.
 */
package com.td.hyperlink.model

import android.os.Parcel
import android.os.Parcelable

data class AreaBean(
    var areaPng: String, // 背景图
    var areaNameZH: String, // 地区名，中文
    var areaNameEN: String, // 地区名，英文
    var areaCode: String, // 地区编码
    var type: Int = 0,
    var areaType: String,
    var areaMapPng: String, // 地图图片链接
    var areaCenterPng: String, // 地区中心
    var areaSelectPng: String, // 选中图片
) : Parcelable {
    // 读不到的字符串会变成 "null"
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
    }

    /**
     * The order here must match the Parcel constructor exactly: four strings, the Int type, then
     * four strings. Reordering either side shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaPng)
        parcel.writeString(areaNameZH)
        parcel.writeString(areaNameEN)
        parcel.writeString(areaCode)
        parcel.writeInt(type)
        parcel.writeString(areaType)
        parcel.writeString(areaMapPng)
        parcel.writeString(areaCenterPng)
        parcel.writeString(areaSelectPng)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR and uses it to rebuild instances through
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AreaBean> {
        override fun createFromParcel(parcel: Parcel): AreaBean {
            return AreaBean(parcel)
        }

        /**
         * Supplies a null-filled array of the requested size for parcels that hold several of
         * these.
         */
        override fun newArray(size: Int): Array<AreaBean?> {
            return arrayOfNulls(size)
        }
    }

}
