package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import gg.d0_2

class AdsLoadedListener(private val emitter: d0_2<Ad>) : AdsLoader.OnAdsLoadedListener {
    override fun onAdsLoaded(ads: Collection<Ad>) {
        // Once the emitter is disposed, a late result is dropped.
        if (emitter.isDisposed) return

        // An empty collection becomes an EMPTY_RESPONSE AdError. Otherwise only the first ad is
        // used and the rest are ignored.
        if (ads.isEmpty()) {
            emitter.b(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
        } else {
            emitter.a(ads.first())
        }
    }

    override fun onError(error: AdError) {
        emitter.b(error)
    }
}
