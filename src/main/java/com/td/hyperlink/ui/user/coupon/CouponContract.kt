/*
 * Pairs the coupon view and presenter: the presenter fetches a page of coupons by type or redeems
 * a code, and the view receives the list or the success.
 */
package com.td.hyperlink.ui.user.coupon

import com.td.hyperlink.model.CouponBean
import com.td.hyperlink.mvp.BasePresenter
import com.td.hyperlink.mvp.BaseView

/**
 * Nav_Coupon
 */
interface CouponContract {
    interface View: BaseView {
        fun setCouponList(data: ArrayList<CouponBean>)
        fun usefulResult()
    }

    interface Presenter : BasePresenter<CouponContract.View> {
        fun getCouponList(page: Int, size: Int, type: Int)
        fun usedCoupon(code: String)
    }
}
