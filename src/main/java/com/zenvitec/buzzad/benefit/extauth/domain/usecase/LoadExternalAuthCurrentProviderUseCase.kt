/*
 * Reads the current provider from the repository; SaveExternalAuthCurrentProviderUseCase writes
 * it, ResetExternalAuthCurrentProviderUseCase resets it, and callers must handle a null result.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository

class LoadExternalAuthCurrentProviderUseCase(
    private val repository: ExternalAuthProviderRepository
) {
    fun execute(): ExternalAuthProvider? = repository.loadCurrentAuthProvider()
}
