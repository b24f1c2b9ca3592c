/*
 * Retrofit interface for coupons and invitations. Listing and using coupons goes through RxJava
 * Observables, while the invitation code and friend reward calls are coroutine suspend functions.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.CouponBean
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface CouponService {
    @POST("api/user/coupon/list")
    fun getCouponList(@Body body: RequestBody): Observable<BaseData<ArrayList<CouponBean>>>

    @POST("api/user/coupon/use")
    fun usedCoupon(@Body body: RequestBody): Observable<BaseData<String>>

    /**
     * The invitation code travels inside the request body that the caller builds.
     */
    @POST("api/user/invitation")
    suspend fun invitationCode(@Body body: RequestBody): BaseData<String>?

    @POST("api/user/friendReward")
    suspend fun friendReward(): BaseData<String>?
}
