/*
 * Asks the repository to reset the account id that SaveExternalAuthAccountIdUseCase writes and
 * LoadExternalAuthAccountIdUseCase reads.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class ResetExternalAuthAccountIdUseCase(
    private val repository: ExternalAuthAccountIdRepository
) {
    fun execute() {
        repository.resetAccountId()
    }
}
