/*
 * Returns the ad click count held by the repository as a Long, the value
 * IncrementExternalAuthAdClickCountUseCase raises.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

class LoadExternalAuthAdClickCountUseCase(
    private val repository: ExternalAuthAdClickCountRepository
) {
    fun execute(): Long = repository.loadAdClickCount()
}
