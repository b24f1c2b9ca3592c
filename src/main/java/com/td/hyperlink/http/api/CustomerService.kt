/*
 * Retrofit interface for the customer chat service. Apart from the unread-message check, every
 * call takes its address through @Url, so the caller picks the endpoint at runtime. Retrofit
 * resolves a relative value against the base URL and uses an absolute one as it is.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.ChatBean
import com.td.hyperlink.model.ChatListBean
import com.td.hyperlink.model.UnReadMessage
import com.td.hyperlink.model.UploadFileBean
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

interface CustomerService {
    @POST("api/server/new")
    fun getUnReadMsg(): Observable<BaseData<UnReadMessage>>

    /**
     * Sent as multipart form data: each map key becomes a part name and its RequestBody becomes
     * that part's content.
     */
    @Multipart
    @POST
    fun uploadFile(
        @Url url: String,
        @PartMap params: HashMap<String, RequestBody>
    ): Observable<BaseData<UploadFileBean>>

    @POST
    fun updateMessage(
        @Url url: String,
        @Body body: RequestBody
    ): Observable<BaseData<String>>

    @POST
    fun customerInit(
        @Url url: String,
        @Body body: RequestBody
    ): Observable<BaseData<ChatListBean>>

    @POST
    fun clearMsg(
        @Url url: String,
        @Body body: RequestBody
    ): Observable<BaseData<ChatBean>>
}
