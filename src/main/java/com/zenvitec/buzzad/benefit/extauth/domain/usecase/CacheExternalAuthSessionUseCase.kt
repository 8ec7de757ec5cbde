/*
 * Stores a session string by handing it to the session repository; the caller gets nothing back.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class CacheExternalAuthSessionUseCase(
    private val repository: ExternalAuthSessionRepository
) {
    fun execute(session: String) {
        repository.cacheSession(session)
    }
}
