/*
 * Hands a non-null account id to the repository to save; LoadExternalAuthAccountIdUseCase reads it
 * back and ResetExternalAuthAccountIdUseCase resets it.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class SaveExternalAuthAccountIdUseCase(
    private val repository: ExternalAuthAccountIdRepository
) {
    fun execute(accountId: String) {
        repository.saveAccountId(accountId)
    }
}
