/*
 * Mutable user record whose fields all default to empty strings, zero or false, so a bare instance
 * is usable before any values are set.
 */
package com.td.hyperlink.model

class UserInfoBean {

    var userCode: String = ""
    var userName: String = ""
    var userPassword: String = ""
    var userEmail: String = ""
    var userRegisterTime: String = ""
    var userModifiedTime: String = ""
    var userRegisterCode: String = ""
    var userRegisterEndTime: String = ""
    var userRegisterState: String = ""
    /**
     * Held as a String, unlike the Boolean flags further down.
     */
    var isCheck: String = ""
    var endTime: Long = 0 //会员到期时间
    var isPay: Int = 0//是否支付，1支付 0未支付
    var level: Int = 0 // 1免费版  2会员版
    var invitationNumber: Int = 0
    var totalDays: Int = 0
    var isReceiveReward: Boolean = false
    /**
     * Typed Int, inferred from the literal 0, not Boolean.
     */
    var isSubscription = 0//1代表付费，0代表不付费
    var isInvitationCode: Boolean = false
    var unReadCoupon = 0 //未使用的优惠券
    override fun toString(): String {
        // Lists all nineteen fields in declaration order, strings quoted and numbers bare.
        return "UserInfoBean(userCode='$userCode', userName='$userName', userPassword='$userPassword', userEmail='$userEmail', userRegisterTime='$userRegisterTime', userModifiedTime='$userModifiedTime', userRegisterCode='$userRegisterCode', userRegisterEndTime='$userRegisterEndTime', userRegisterState='$userRegisterState', isCheck='$isCheck', endTime=$endTime, isPay=$isPay, level=$level, invitationNumber=$invitationNumber, totalDays=$totalDays, isReceiveReward=$isReceiveReward, isSubscription=$isSubscription, isInvitationCode=$isInvitationCode, unReadCoupon=$unReadCoupon)"
    }


}
