/*
 * The path has no leading slash, so Retrofit resolves it against the base URL and keeps that URL's
 * own path. A Call is returned, and the caller chooses whether to execute or enqueue it.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The server's custom preview message of a pop unit (under the base host's /api/); a unit without
 * one answers 204 with no body.
 */
internal interface CustomPreviewMessageHttpClient {
    @GET("pop/units/{unit_id}/custom-preview-message")
    fun fetchConfig(@Path("unit_id") unitId: String): Call<CustomPreviewMessageConfig>
}
