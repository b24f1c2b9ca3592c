/*
 * Retrofit interface for general app calls: version check, announcements, the request host list,
 * user stay time and device logs. Suspend calls are awaited in a coroutine and return a nullable
 * BaseData. The two non-suspend calls return an RxJava Observable that sends nothing until it is
 * subscribed.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.BaseData
import com.td.hyperlink.model.CheckVersionBean
import com.td.hyperlink.model.HostBean
import com.td.hyperlink.model.NoticeBean
import com.td.hyperlink.model.NoticeListBean
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api/version/search")
    suspend fun checkVersion(@Body body: RequestBody): BaseData<CheckVersionBean>?

    @POST("api/announcement/show")
    suspend fun getNotice(): BaseData<NoticeBean>?

    @POST("api/announcement/show/all")
    suspend fun getNoticeList(): BaseData<ArrayList<NoticeListBean>>?

    @POST("api/announcement/read")
    fun setReadNotice(): Observable<BaseData<String>>

    /**
     * Takes no body and returns the host list wrapped in BaseData.
     */
    @POST("api/search/host")
    suspend fun getRequestHost(): BaseData<ArrayList<HostBean>>?

    @POST("api/user/action/create")
    fun reportUserStayTime(@Body body: RequestBody): Observable<BaseData<String>>

    /**
     * The caller builds and encodes the whole log entry as the request body.
     */
    @POST("api/device/log/create")
    suspend fun postLog(@Body body: RequestBody): BaseData<String>?
}
