/*
 * Wraps an AdFit native load in a lazy Single. Each subscription calls loadAd with the injected
 * request and a fresh AdFitAdLoadListener bound to that subscriber's emitter, so each subscription
 * starts its own load.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import io.reactivex.Single

class AdFitAdLoader (private val adFitNativeAdRequest: AdFitNativeAdRequest,
                            private val adFitNativeAdLoader: AdFitNativeAdLoader) : SdkAdLoader {
    override fun createRenderer(): Single<SdkRenderer> {
        return Single.create { emitter ->
            adFitNativeAdLoader.loadAd(adFitNativeAdRequest, AdFitAdLoadListener(emitter))
        }
    }
}
