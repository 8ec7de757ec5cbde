/*
 * Reads the account id from the repository and passes on null when it gives none; the Save and
 * Reset account id use cases change it.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

class LoadExternalAuthAccountIdUseCase(
    private val repository: ExternalAuthAccountIdRepository
) {
    fun execute(): String? = repository.loadAccountId()
}
