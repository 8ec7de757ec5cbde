/*
 * Declares two Retrofit calls on absolute urls given at run time. One is a GET whose body is
 * ignored and which just completes on success. The other is a form-encoded POST of string fields
 * that returns the JSON answer.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The campaign events of an ad: its tracker and beacon urls, and the reward request.
 */
interface CampaignEventServiceApi {
    @GET
    fun requestEventUrl(@Url url: String): Completable

    @FormUrlEncoded
    @POST
    fun postReward(@Url url: String, @FieldMap params: Map<String, String>): Single<JsonObject>
}
