/*
 * Retrofit endpoints with no fixed paths. Each call takes a full URL, so the caller decides which
 * host and path every request goes to.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The video events of a video ad: its reward info, the play time it asks for, the reward postback.
 */
interface VideoEventServiceApi {
    @GET
    fun fetchVideo(@Url url: String): Single<JsonObject>

    @GET
    fun fetchPlayTime(@Url url: String): Single<JsonObject>

    /**
     * The session id is added as a session_id query parameter, on top of any query the URL already
     * carries.
     */
    @GET
    fun sendPostback(@Url url: String, @Query("session_id") sessionId: String): Completable
}
