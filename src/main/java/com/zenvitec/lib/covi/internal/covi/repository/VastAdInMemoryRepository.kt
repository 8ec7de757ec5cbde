package com.zenvitec.lib.covi.internal.covi.repository

import gg.Single
import gg.b_2
import gg.c_2
import ug.a_2
import vi.e_2

/**
 * Process-wide cache shared by ad loading and view creation. Saving the same key again replaces
 * the earlier ad.
 */
internal object VastAdInMemoryRepository : VastAdRepository {
    private val vastAds: HashMap<String, e_2> = hashMapOf()

    override fun load(videoAdKey: String): Single<e_2> {
        return Single.c<e_2> { emitter ->
            val vastAd = vastAds[videoAdKey]
            // A missing key fails the Single with IllegalStateException, so the ad must be saved
            // first.
            if (vastAd == null) {
                (emitter as a_2<e_2>).b(IllegalStateException("VastAd with videoAdKey($videoAdKey) is not found"))
            } else {
                (emitter as a_2<e_2>).a(vastAd)
            }
        }
    }

    override fun save(videoAdKey: String, vastAd: e_2): b_2 {
        return pg.b_2({ emitter: c_2 ->
            vastAds[videoAdKey] = vastAd
            (emitter as pg.a_2).a()
        }, 0)
    }
}
