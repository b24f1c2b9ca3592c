/*
 * Retrofit interface for reading the user's details and for updating them from a request body that
 * the caller builds.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.UserInfoBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {
    @POST("api/user/update")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseData<String>>

    @POST("api/user/detail")
    suspend fun getUserInfo(): BaseData<UserInfoBean>?
}
