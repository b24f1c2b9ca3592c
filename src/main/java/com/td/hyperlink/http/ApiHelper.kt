/*
 * Single access point for the app's Retrofit service interfaces. Each property has a custom
 * getter, so every read calls RetrofitUtil.create again instead of storing a proxy in this object.
 * Whether an instance is reused across reads depends only on that method.
 */
package com.td.hyperlink.http

import com.td.hyperlink.http.api.ActivityService
import com.td.hyperlink.http.api.ApiService
import com.td.hyperlink.http.api.CouponService
import com.td.hyperlink.http.api.CustomerService
import com.td.hyperlink.http.api.DeviceService
import com.td.hyperlink.http.api.HelpService
import com.td.hyperlink.http.api.LoginService
import com.td.hyperlink.http.api.NodeService
import com.td.hyperlink.http.api.PayService
import com.td.hyperlink.http.api.UserService

object ApiHelper {

    /**
     * The same pattern repeats for each interface below; adding a service means adding one more
     * getter that passes its class to RetrofitUtil.create.
     */
    val apiService: ApiService get() = RetrofitUtil.create(ApiService::class.java)
    val userService: UserService get() = RetrofitUtil.create(UserService::class.java)
    val couponService: CouponService get() = RetrofitUtil.create(CouponService::class.java)
    val customerService: CustomerService get() = RetrofitUtil.create(CustomerService::class.java)
    val activityService: ActivityService get() = RetrofitUtil.create(ActivityService::class.java)
    val deviceService: DeviceService get() = RetrofitUtil.create(DeviceService::class.java)
    val helpService: HelpService get() = RetrofitUtil.create(HelpService::class.java)
    val loginService: LoginService get() = RetrofitUtil.create(LoginService::class.java)
    val nodeService: NodeService get() = RetrofitUtil.create(NodeService::class.java)
    val payService: PayService get() = RetrofitUtil.create(PayService::class.java)

    // Function forms of the getters above, for callers that use them.
    @JvmName("apiServiceOf") fun getApiService() = apiService
    @JvmName("couponServiceOf") fun getCouponService() = couponService
    @JvmName("activityServiceOf") fun getActivityService() = activityService
    @JvmName("helpServiceOf") fun getHelpService() = helpService
    @JvmName("loginServiceOf") fun getLoginService() = loginService

}
