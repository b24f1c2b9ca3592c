/*
 * Retrofit interface for payments: loading the payment setup, confirming a PayPal order and
 * sending a Google purchase token. All three are suspend calls that return a nullable BaseData.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.GoogleOrderResultBean
import com.td.hyperlink.model.OrderResultBean
import com.td.hyperlink.model.PayInitBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface PayService {
    @POST("api/pay/init")
    suspend fun payInit(): BaseData<PayInitBean>?

    @POST("api/pay/paypal/return")
    suspend fun checkPayOrder(@Body body: RequestBody): BaseData<OrderResultBean>?

    @POST("api/order/google")
    suspend fun sendGooglePayToken(@Body body: RequestBody): BaseData<GoogleOrderResultBean>?
}
