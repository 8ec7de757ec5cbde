/*
 * Declares one Retrofit GET whose answer the converter parses into ExternalProfile; the unit id
 * fills the path.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.externalprofile.data.model.ExternalProfile
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The user's profile at an external service (the roulette's), kept by the benefit server.
 */
interface ExternalProfileServiceApi {
    @GET("api/v1/units/{unitId}/external_profile")
    fun getExternalProfile(@Path("unitId") unitId: String): Single<ExternalProfile>
}
