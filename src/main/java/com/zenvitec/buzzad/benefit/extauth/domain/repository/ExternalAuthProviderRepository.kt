/*
 * Pairs a Single for the server's provider list with synchronous save, load and reset of the
 * linked provider; a null load means nothing is linked.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import io.reactivex.Single

interface ExternalAuthProviderRepository {
    fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>>

    fun saveCurrentAuthProvider(provider: ExternalAuthProvider)

    fun loadCurrentAuthProvider(): ExternalAuthProvider?

    fun resetCurrentAuthProvider()
}
