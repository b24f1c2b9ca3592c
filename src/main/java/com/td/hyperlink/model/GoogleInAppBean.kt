/*
 * Mutable holder for one Google Play purchase, with each field defaulting to empty, zero or false
 * until a caller fills it in.
 */
package com.td.hyperlink.model

class GoogleInAppBean {

    var orderId = ""//- 谷歌会分配唯一标识用户购买，不与产品关联
    var packageName = ""//- 应用程序的包名
    var productId = ""//- 当前购买的商品ID
    var purchaseTime = 0L//- 纪元以来经过的时间，以毫秒为单位
    var purchaseState = 0//购买状态（0：已购买; 1：已取消; 2：待处理）
    var purchaseToken = ""//会话模式下，每次订阅一个新的商品时，Billing会提供一个标识符。这些标识符不要和订单号混淆
    var obfuscatedAccountId = ""
    /**
     * Starts at 0, not 1, until a purchase is copied in.
     */
    var quantity = 0
    var acknowledged = false//确认购买（处理购买成功的产品）
    var autoRenewing = false//自动续费

    /**
     * The output includes the full purchaseToken and orderId values.
     */
    override fun toString(): String {
        return "GoogleInAppBean(orderId='$orderId', packageName='$packageName', productId='$productId', " +
                "purchaseTime=$purchaseTime, purchaseState=$purchaseState, purchaseToken='$purchaseToken', " +
                "obfuscatedAccountId='$obfuscatedAccountId', quantity=$quantity, " +
                "acknowledged=$acknowledged, autoRenewing=$autoRenewing)"
    }
}
