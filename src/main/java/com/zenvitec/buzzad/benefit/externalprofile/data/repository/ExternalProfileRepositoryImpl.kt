/*
 * Implements the domain repository on top of a data source, converting each network
 * ExternalProfile it emits into the domain ExternalProfile of the same name, field by field.
 */
package com.zenvitec.buzzad.benefit.externalprofile.data.repository

import com.zenvitec.buzzad.benefit.externalprofile.data.source.ExternalProfileDataSource
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.repository.ExternalProfileRepository
import io.reactivex.Single

class ExternalProfileRepositoryImpl(
    private val source: ExternalProfileDataSource
) : ExternalProfileRepository {
    override fun getExternalProfile(unitId: String): Single<ExternalProfile> {
        // Errors from the source pass through map untouched; only a success value is converted.
        return source.getExternalProfile(unitId).map { transform(it) }
    }

    // Maps the network model to the domain model.
    private fun transform(
        profile: com.zenvitec.buzzad.benefit.externalprofile.data.model.ExternalProfile
    ): ExternalProfile {
        // The extra JsonObject reference is handed over as is, not deep-copied.
        return ExternalProfile(profile.externalId, profile.appKey, profile.extra)
    }
}
