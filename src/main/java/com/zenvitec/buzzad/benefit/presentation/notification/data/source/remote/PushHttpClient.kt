/*
 * Retrofit interface for the push schedule request; each entry of the params map becomes one query
 * parameter, and the returned Call is run by its caller.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The benefit server's push schedule (under BASE/api/v3/): the hours reward notifications may go
 * out, for the app and user given by PushParams.
 */
interface PushHttpClient {
    @GET("push/configs")
    fun fetchConfig(@QueryMap params: Map<String, String>): Call<PushRemoteConfig>
}
