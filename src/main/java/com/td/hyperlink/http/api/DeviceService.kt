/*
 * Retrofit interface for the device list, the email verification code and check used for going
 * offline, and the offline request itself. Only offline returns an RxJava Observable; the others
 * are suspend calls.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.VipDataBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceService {
    /**
     * Takes no body and returns the device data wrapped in VipDataBean.
     */
    @POST("api/device/list")
    suspend fun getDeviceList(): BaseData<VipDataBean>?

    @POST("api/device/verifyCode")
    suspend fun sendEmail(@Body body: RequestBody): BaseData<String>?

    @POST("api/offline/verifyEmail")
    suspend fun offlineVerify(@Body body: RequestBody): BaseData<String>?

    @POST("api/device/offline")
    fun offline(@Body body: RequestBody): Observable<BaseData<String>>
}
