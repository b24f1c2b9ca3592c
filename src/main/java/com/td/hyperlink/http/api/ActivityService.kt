/*
 * Retrofit interface with one call that posts an empty request to fetch all activities, returned
 * as an RxJava Observable.
 */
package com.td.hyperlink.http.api

import com.td.hyperlink.model.ActivityBean
import com.td.hyperlink.model.BaseData
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import retrofit2.http.POST

interface ActivityService {
    @POST("api/activity/all")
    fun getActivityList(): Observable<BaseData<ArrayList<ActivityBean>>>
}
