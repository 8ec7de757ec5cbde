/*
 * Declares a GET that puts the unit id into the path and yields the parsed reply once.
 */
package com.zenvitec.lib.apiclient.api

import com.zenvitec.lib.unit.data.model.UnitResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface UnitServiceApi {
    @GET("api/v3/units/{unitId}")
    fun getUnit(@Path("unitId") unitId: String): Single<UnitResponse>
}
