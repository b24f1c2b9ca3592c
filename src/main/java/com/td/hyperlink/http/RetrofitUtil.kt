/*
 * Builds the app's one Retrofit client on Constants.baseUrl and creates service proxies from it.
 * Each request passes MyInterceptor (headers, host switch, logged-out check) and then the HTTP
 * logger; replies are parsed with Gson, and Observable return types come from the RxJava 3
 * adapter. When Constants.baseUrl has changed since the client was built (the splash or a failed
 * host can switch it), the client is rebuilt on the new address.
 */
package com.td.hyperlink.http

import com.td.hyperlink.constant.Constants
import com.td.hyperlink.http.interceptor.MyInterceptor
import com.td.hyperlink.http.interceptor.RxHttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {
    private var retrofit: Retrofit? = null
    private var retrofitUrl = ""

    @Synchronized
    fun <T> create(service: Class<T>): T {
        val baseUrl = Constants.baseUrl
        if (retrofit == null || retrofitUrl != baseUrl) {
            val client = OkHttpClient.Builder()
                // MyInterceptor keeps per-call state in fields, so each call gets its own instance.
                .addInterceptor { chain -> MyInterceptor().intercept(chain) }
                .addInterceptor(HttpLoggingInterceptor(RxHttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
            retrofitUrl = baseUrl
        }
        return retrofit!!.create(service)
    }
}
