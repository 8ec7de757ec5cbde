/*
 * Domain entry point for reading an account's authorization state, keyed by provider.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository
import io.reactivex.Single

class GetExternalAuthAccountAuthorizationStateUseCase(
    private val repository: ExternalAuthAccountAuthorizationStateRepository
) {
    /**
     * Calls the repository at once and returns its Single unchanged, so values and errors reach
     * the subscriber just as the repository emits them.
     */
    fun execute(authProviderKey: String): Single<AccountAuthorizationState> =
        repository.getAccountAuthorizationState(authProviderKey)
}
