/*
 * Stores VastAd objects by video ad key in a process-wide map behind Rx types. The lookup and the
 * write run only when the returned Single or Completable is subscribed.
 */
package com.zenvitec.lib.covi.internal.covi.repository

import io.reactivex.Completable
import io.reactivex.Single
import kr.co.covi.coviad.VastAd

internal object VastAdInMemoryRepository : VastAdRepository {
    private val vastAds: HashMap<String, VastAd> = hashMapOf()

    override fun load(videoAdKey: String): Single<VastAd> {
        return Single.create<VastAd> { emitter ->
            val vastAd = vastAds[videoAdKey]
            if (vastAd == null) {
                // An unknown key, or a key whose save Completable was never subscribed, fails the
                // Single with IllegalStateException instead of emitting nothing.
                emitter.onError(IllegalStateException("VastAd with videoAdKey($videoAdKey) is not found"))
            } else {
                emitter.onSuccess(vastAd)
            }
        }
    }

    override fun save(videoAdKey: String, vastAd: VastAd): Completable {
        return Completable.create { emitter ->
            vastAds[videoAdKey] = vastAd
            emitter.onComplete()
        }
    }
}
