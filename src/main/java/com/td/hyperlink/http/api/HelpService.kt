/*
 * Retrofit interface for the help center and service notices: the notice list and clearing, help
 * categories and paged help items, search, likes and feedback. Every call returns an RxJava
 * Observable, so no request is sent until something subscribes.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.HelpCenterBean
import com.td.hyperlink.model.HelpTypeBean
import com.td.hyperlink.model.HelpTypeItemBean
import com.td.hyperlink.model.ServerNoticeBean
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface HelpService {
    @POST("api/server/notice")
    fun getNoticeList(@Body body: RequestBody): Observable<BaseData<ArrayList<ServerNoticeBean>>>

    @POST("api/server/clear")
    fun clearNotice(): Observable<BaseData<String>>

    @POST("api/help/type")
    fun getHelpType(): Observable<BaseData<HelpTypeBean>>

    /**
     * The body selects what to load, and the result is a list of the same HelpTypeItemBean type
     * that searchServer returns.
     */
    @POST("api/help/page")
    fun getHelpTypeList(@Body body: RequestBody): Observable<BaseData<ArrayList<HelpTypeItemBean>>>

    @POST("api/server/init")
    fun initServeCenter(): Observable<BaseData<HelpCenterBean>>

    @POST("api/server/search")
    fun searchServer(@Body body: RequestBody): Observable<BaseData<ArrayList<HelpTypeItemBean>>>

    @POST("api/help/like")
    fun like(@Body body: RequestBody): Observable<BaseData<String>>

    /**
     * Multipart form: three named text parts carry the contact email, message and suggestion type.
     * The map adds further parts, with each key used as the part name and each value as its
     * content.
     */
    @Multipart
    @POST("api/suggest/create")
    fun addFeedBack(
        @Part("contactEmail") contactEmail: RequestBody,
        @Part("suggestMessage") suggestMessage: RequestBody,
        @Part("suggestType") suggestType: RequestBody,
        @PartMap params: HashMap<String, RequestBody>
    ): Observable<BaseData<String>>
}
