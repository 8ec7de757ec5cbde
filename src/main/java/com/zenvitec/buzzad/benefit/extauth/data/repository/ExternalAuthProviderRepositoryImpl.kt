/*
 * Routes each call to one of two datasources that share one interface. Only the provider list goes
 * to the remote one. Saving, loading and resetting the linked provider go only to the local one,
 * because the remote side refuses those calls with UnsupportedOperationException.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

/**
 * The linked provider is kept on the device; the list of providers comes from the server.
 */
internal class ExternalAuthProviderRepositoryImpl(
    private val remoteDatasource: ExternalAuthProviderDatasource,
    private val localDatasource: ExternalAuthProviderDatasource
) : ExternalAuthProviderRepository {
    /**
     * The remote Single is returned unchanged and nothing is cached here, so with Retrofit each
     * subscription sends a new request.
     */
    override fun getAuthProviders(returnUrl: String) = remoteDatasource.getAuthProviders(returnUrl)

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) = localDatasource.saveCurrentAuthProvider(provider)

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? = localDatasource.loadCurrentAuthProvider()

    override fun resetCurrentAuthProvider() = localDatasource.resetCurrentAuthProvider()
}
