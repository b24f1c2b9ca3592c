/*
 * Retrofit interface for node lookup, the area list, client initialisation, updateNode and
 * connection event reporting, mixing RxJava Observables with suspend calls.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.AreaBean
import com.td.hyperlink.model.BaseData
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface NodeService {
    /**
     * The response data is typed Any, so the caller has to cast or convert whatever the converter
     * produced.
     */
    @POST("api/node/search")
    fun connect(@Body body: RequestBody): Observable<BaseData<Any>>

    @POST("api/client/init")
    fun uploadStatus(): Observable<BaseData<String>>

    @POST("api/node/out")
    suspend fun updateNode(): BaseData<String>?

    @POST("api/area/search")
    fun getAreaList(@Body body: RequestBody): Observable<BaseData<ArrayList<AreaBean>>>

    @POST("api/user/event/create")
    suspend fun reportConnectStatus(@Body body: RequestBody): BaseData<String>?
}
