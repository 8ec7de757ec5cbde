/*
 * Source of a unit's ads. It asks for count ads with a session key and a user device id, either of
 * which may be null, and answers them once.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single

interface AdRepository {
    fun fetchAds(unitId: String, count: Int, sessionKey: String?, userDeviceId: Long?): Single<List<Ad>>
}
