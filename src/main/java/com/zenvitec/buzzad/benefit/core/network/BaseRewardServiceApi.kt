/*
 * Declares the one Retrofit GET for a unit's base reward. The caller passes the whole
 * Authorization header value, and the unit id fills the path.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The base reward (the points a unit gives for showing up) of the benefit server.
 */
interface BaseRewardServiceApi {
    @GET("api/v1/units/{unitId}/base_reward")
    fun getBaseReward(@Header("Authorization") authorization: String, @Path("unitId") unitId: String): Single<JsonObject>
}
