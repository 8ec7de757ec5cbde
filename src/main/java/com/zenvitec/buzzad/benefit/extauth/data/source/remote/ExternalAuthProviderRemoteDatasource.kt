/*
 * Builds domain providers from the auth server's list response, one per entry and in the server's
 * order; the three linked-provider methods always throw, so only the repository's list call may
 * reach this class.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider

import io.reactivex.Single

/**
 * The providers the auth server offers; the linked provider is kept by the local datasource only,
 * so those calls throw here.
 */
internal class ExternalAuthProviderRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthProviderDatasource {

    /**
     * Mapping inside the Single leaves a failed request as the subscriber's error, and an empty
     * providers array maps to an empty list.
     */
    override fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>> =
        api.getAuthProviders(returnUrl).map { response ->
            response.providers.map {
                // Null logo URLs become empty strings to fit the model's non-null fields; authUrl
                // is copied as is and may be null.
                ExternalAuthProvider(
                    key = it.key,
                    rewardAppName = it.rewardAppName,
                    rewardAppPointName = it.rewardAppPointName,
                    rewardAppPointUnitName = it.rewardAppPointUnitName,
                    brandLogoSymbolUrl = it.brandLogoSymbolUrl.orEmpty(),
                    brandLogoSymbolInvertUrl = it.brandLogoSymbolInvertUrl.orEmpty(),
                    authUrl = it.authUrl
                )
            }
        }

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) {
        throw UnsupportedOperationException()
    }

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? {
        throw UnsupportedOperationException()
    }

    override fun resetCurrentAuthProvider() {
        throw UnsupportedOperationException()
    }
}
