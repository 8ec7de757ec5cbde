/*
 * Data source backed by ExternalProfileServiceApi: the call is delegated unchanged, so the
 * returned Single, its scheduling and its errors are exactly those of the API.
 */
package com.zenvitec.buzzad.benefit.externalprofile.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi
import com.zenvitec.buzzad.benefit.externalprofile.data.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.data.source.ExternalProfileDataSource
import io.reactivex.Single

class ExternalProfileDataSourceRetrofit(
    private val serviceApi: ExternalProfileServiceApi
) : ExternalProfileDataSource {

    override fun getExternalProfile(unitId: String): Single<ExternalProfile> {
        return serviceApi.getExternalProfile(unitId)
    }
}
