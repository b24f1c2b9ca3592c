/*
 * Retrofit interface for account flows: login, logout and account removal, registration, email
 * verification, password reset, resending email, checking an email, and creating and verifying an
 * image captcha. Most calls return RxJava Observables; logOff and checkEmail are suspend calls
 * that return a nullable BaseData.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ImageCaptchaBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {
    /**
     * The path is sent exactly as written, including its capital L.
     */
    @POST("api/sign/Login")
    fun login(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/sign/logout")
    fun logOut(): Observable<BaseData<String>>

    /**
     * Separate from logOut: it posts to the logoff path and is awaited as a suspend call.
     */
    @POST("api/sign/logoff")
    suspend fun logOff(): BaseData<String>?

    @POST("api/user/register")
    fun register(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/user/verifyEmail")
    fun verifyEmailCaptcha(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/user/unSignUpdate")
    fun forgotPwd(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/user/reSendEmail")
    fun sendEmail(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/user/check")
    suspend fun checkEmail(@Body body: RequestBody): BaseData<String>?

    @POST("api/captcha/create")
    fun getImageCaptcha(@Body body: RequestBody): Observable<BaseData<ImageCaptchaBean>>

    @POST("api/captcha/verify")
    fun verifyImageCaptcha(@Body body: RequestBody): Observable<BaseData<String>>


}
