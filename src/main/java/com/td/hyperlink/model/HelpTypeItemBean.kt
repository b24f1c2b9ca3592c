/*
 * Carries one help entry's texts, links, flags and read count between Android components by
 * writing them into a Parcel and rebuilding them from it. writeToParcel writes the ten fields, one
 * int among strings, and the Parcel constructor reads them back in the same order, so the two
 * lists must always change together.
 */
package com.td.hyperlink.model

import android.os.Parcel
import android.os.Parcelable

data class HelpTypeItemBean(
    var helpId: String,
    var helpPageUrl: String,
    var helpReadeCount: Int,
    var helpShowUrl: String,
    var isCheck: String,
    var isHot: String,
    var isNew: String,
    var helpTitle: String,
    var helpSummary: String,
    var helpListPng: String
) : Parcelable {
    /**
     * Reads must mirror writeToParcel's order exactly; a null string read here becomes the text
     * "null", never a null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString())
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(helpId)
        parcel.writeString(helpPageUrl)
        parcel.writeInt(helpReadeCount)
        parcel.writeString(helpShowUrl)
        parcel.writeString(isCheck)
        parcel.writeString(isHot)
        parcel.writeString(isNew)
        parcel.writeString(helpTitle)
        parcel.writeString(helpSummary)
        parcel.writeString(helpListPng)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework finds it; newArray returns empty slots for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<HelpTypeItemBean> {
        override fun createFromParcel(parcel: Parcel): HelpTypeItemBean {
            return HelpTypeItemBean(parcel)
        }

        override fun newArray(size: Int): Array<HelpTypeItemBean?> {
            return arrayOfNulls(size)
        }
    }

}
