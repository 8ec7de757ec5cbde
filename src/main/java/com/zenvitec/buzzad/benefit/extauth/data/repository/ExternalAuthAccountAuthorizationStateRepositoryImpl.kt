/*
 * Backs the domain authorization-state repository by asking the datasource for the raw response
 * for a provider key and mapping it inside the Single. No conversion runs until subscription, and
 * an error from the datasource reaches the subscriber without being mapped.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountAuthorizationStateResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository

import io.reactivex.Single

internal class ExternalAuthAccountAuthorizationStateRepositoryImpl(
    private val datasource: ExternalAuthAccountAuthorizationStateDatasource
) : ExternalAuthAccountAuthorizationStateRepository {
    /**
     * The provider key is passed to the datasource unchanged; this repository adds no caching, so
     * each call yields a new Single.
     */
    override fun getAccountAuthorizationState(authProviderKey: String): Single<AccountAuthorizationState> {
        return transform(datasource.getAccountAuthorizationState(authProviderKey))
    }

    /**
     * Also public, so it can be applied to any response Single; a new mapper is built for each
     * emitted response.
     */
    fun transform(account: Single<GetAccountAuthorizationStateResponse>): Single<AccountAuthorizationState> {
        return account.map { GetAccountAuthorizationStateResponseDataMapper().transform(it) }
    }
}
