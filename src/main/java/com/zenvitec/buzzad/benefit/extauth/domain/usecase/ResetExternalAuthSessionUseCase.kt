/*
 * Drops the stored session; it runs on a 401 and before each provider load.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

class ResetExternalAuthSessionUseCase(
    private val repository: ExternalAuthSessionRepository,
) {
    fun execute() {
        repository.resetSession()
    }
}
