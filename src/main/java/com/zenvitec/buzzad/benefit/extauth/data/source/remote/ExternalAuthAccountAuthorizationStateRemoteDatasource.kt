/*
 * Serves account authorization state from the remote service by handing each request to the
 * injected service API.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import io.reactivex.Single

internal class ExternalAuthAccountAuthorizationStateRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthAccountAuthorizationStateDatasource {
    /**
     * Passes the provider key through unchanged and returns the API's Single as is, adding no
     * mapping, retry or scheduler of its own.
     */
    override fun getAccountAuthorizationState(authProviderKey: String): Single<GetAccountAuthorizationStateResponse> {
        return api.getAccountAuthorizationState(authProviderKey)
    }
}
