/*
 * Retrofit endpoint that GETs one feed unit's remote config, putting the unit id into the path and
 * emitting a single response.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.network

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfigResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

public interface FeedRemoteConfigApi {
    @GET("feed/configs/{unitId}")
    public fun requestConfig(
        @Path("unitId") unitId: String
    ): Single<FeedRemoteConfigResponse>
}
