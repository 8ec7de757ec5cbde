/*
 * Adapts AdsLoader callbacks to a SingleEmitter<Ad>. It emits the first loaded ad or an AdError,
 * and ignores callbacks once the emitter is disposed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.SingleEmitter

class AdsLoadedListener(private val emitter: SingleEmitter<Ad>) : AdsLoader.OnAdsLoadedListener {
    override fun onAdsLoaded(ads: Collection<Ad>) {
        if (emitter.isDisposed) return

        // An empty result becomes an EMPTY_RESPONSE error, so the Single still ends. With three
        // ads, only the first is emitted.
        if (ads.isEmpty()) {
            emitter.onError(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
        } else {
            emitter.onSuccess(ads.first())
        }
    }

    override fun onError(error: AdError) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }
}
