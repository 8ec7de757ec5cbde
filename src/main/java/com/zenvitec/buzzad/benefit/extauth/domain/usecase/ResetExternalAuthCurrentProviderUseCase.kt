/*
 * Asks the repository to reset the current provider that SaveExternalAuthCurrentProviderUseCase
 * writes and LoadExternalAuthCurrentProviderUseCase reads.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

class ResetExternalAuthCurrentProviderUseCase(
    private val repository: ExternalAuthProviderRepository
) {
    fun execute() {
        repository.resetCurrentAuthProvider()
    }
}
