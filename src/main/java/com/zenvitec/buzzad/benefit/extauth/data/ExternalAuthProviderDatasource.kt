/*
 * Contract for the auth providers offered for a return URL, fetched as a single list, and for the
 * user's chosen provider, which is saved locally and may be absent.
 */
package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider

import io.reactivex.Single

/**
 * The auth providers the server offers, and the one the user linked.
 */
internal interface ExternalAuthProviderDatasource {
    fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>>

    fun saveCurrentAuthProvider(provider: ExternalAuthProvider)

    fun loadCurrentAuthProvider(): ExternalAuthProvider?

    fun resetCurrentAuthProvider()
}
