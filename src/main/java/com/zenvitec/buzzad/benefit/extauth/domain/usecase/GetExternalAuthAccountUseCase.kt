/*
 * Gets the external-auth account by returning the repository's Single directly; this use case adds
 * no caching, mapping or error handling of its own.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository
import io.reactivex.Single

class GetExternalAuthAccountUseCase(
    private val repository: ExternalAuthAccountRepository
) {
    fun execute(): Single<ExternalAuthAccount> = repository.getAccount()
}
