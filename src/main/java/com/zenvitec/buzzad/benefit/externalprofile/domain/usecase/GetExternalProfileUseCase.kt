/*
 * Single-purpose entry point for loading an external profile: execute forwards the unit id to the
 * repository and returns its Single unchanged, adding no caching or threading.
 */
package com.zenvitec.buzzad.benefit.externalprofile.domain.usecase

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.repository.ExternalProfileRepository
import io.reactivex.Single

class GetExternalProfileUseCase(
    private val repository: ExternalProfileRepository
) {
    fun execute(unitId: String): Single<ExternalProfile> {
        return repository.getExternalProfile(unitId)
    }
}
