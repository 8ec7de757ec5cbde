/*
 * Declares the session-creation call: the map is posted as form fields and the reply comes back
 * once as a SessionResponse.
 */
package com.zenvitec.lib.apiclient.api

import com.zenvitec.lib.session.data.model.SessionResponse
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SessionServiceApi {
    @FormUrlEncoded
    @POST("api/v3/sessions")
    fun createSession(@FieldMap params: Map<String, String>): Single<SessionResponse>
}
