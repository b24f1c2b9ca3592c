/*
 * Mutable coupon record whose fields all have defaults, so the no-argument constructor gives an
 * empty instance. As a MultiItemEntity, its itemType tells a multi-type adapter which view type to
 * use.
 */
package com.td.hyperlink.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class CouponBean() : MultiItemEntity {


    var couponId: Int = 0

    var userId: Int = 0
    var days: Int = 0
    var couponType: String = ""
    var couponCode: String = ""
    var invitationCode: String = ""
    var isUsed = false
    var createTime: String = ""
    var updateTime: String = ""
    var title: String = ""
    var describe: String = ""

    override fun toString(): String {
        return "CouponBean(couponId=$couponId, userId=$userId, days=$days, couponType='$couponType', couponCode='$couponCode', invitationCode='$invitationCode', isUsed=$isUsed, createTime='$createTime', updateTime='$updateTime', title='$title', describe='$describe', itemType=$itemType)"
    }

    /**
     * Starts at 0, and nothing in this class sets it to anything else.
     */
    override var itemType: Int = 0
}
