/*
 * Reads the session string that CacheExternalAuthSessionUseCase stores, passing on null when the
 * repository holds none.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class LoadExternalAuthSessionUseCase(
    private val repository: ExternalAuthSessionRepository
) {
    fun execute(): String? = repository.loadSession()
}
