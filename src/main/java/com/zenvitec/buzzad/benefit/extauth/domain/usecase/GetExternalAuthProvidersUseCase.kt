/*
 * Passes the return URL to the provider repository and returns its Single untouched, with no
 * scheduling, filtering or caching, so the caller picks the threads.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import io.reactivex.Single

class GetExternalAuthProvidersUseCase(
    private val repository: ExternalAuthProviderRepository
) {
    /**
     * The providers one can link, each with the page that links it and comes back to returnUrl.
     */
    fun execute(returnUrl: String): Single<List<ExternalAuthProvider>> =
        repository.getAuthProviders(returnUrl)
}
