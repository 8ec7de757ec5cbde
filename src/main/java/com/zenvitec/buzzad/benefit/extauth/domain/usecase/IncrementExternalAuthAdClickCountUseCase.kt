/*
 * Asks the repository to increment the ad click count, which LoadExternalAuthAdClickCountUseCase
 * then reads back as a Long.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

class IncrementExternalAuthAdClickCountUseCase(
    private val repository: ExternalAuthAdClickCountRepository
) {
    fun execute() {
        repository.incrementAdClickCount()
    }
}
