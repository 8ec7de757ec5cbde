/*
 * Loads native ads for one unit through a NativeAdLoader. It turns a public request object into
 * loader params and relays the loader's callbacks to the caller's listener. Both loads ask for a
 * refresh and pass the request's image-type flag; only loadAds passes a count.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError

class BuzzAdNative(
    val unitId: String,
) {
    interface AdLoadListener {
        fun onAdLoaded(nativeAd: NativeAd)

        fun onLoadFailed(error: AdError)
    }

    interface AdsLoadListener {
        fun onAdsLoaded(ads: List<NativeAd>)

        fun onLoadFailed(error: AdError)
    }

    /**
     * One loader per instance, bound to the unit given at construction.
     */
    private val nativeAdLoader = NativeAdLoader(unitId)

    fun loadAd(
        nativeAdRequest: NativeAdRequest,
        adLoadListener: AdLoadListener,
    ) {
        val params =
            NativeAdLoaderParams
                .Builder()
                .imageTypesEnabled(nativeAdRequest.imageTypeEnabled)
                .refresh(true)
                .build()

        // Success and error are each relayed one-to-one to the caller's listener.
        nativeAdLoader.loadAd(
            object : NativeAdLoader.OnAdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAd) {
                    adLoadListener.onAdLoaded(nativeAd)
                }

                override fun onLoadError(error: AdError) {
                    adLoadListener.onLoadFailed(error)
                }
            },
            params,
        )
    }

    fun loadAds(
        nativeAdRequest: NativeAdsRequest,
        adsLoadListener: AdsLoadListener,
    ) {
        val params =
            NativeAdLoaderParams
                .Builder()
                .count(nativeAdRequest.adCount)
                .imageTypesEnabled(nativeAdRequest.imageTypeEnabled)
                .refresh(true)
                .build()

        nativeAdLoader.loadAds(
            object : NativeAdLoader.OnAdsLoadedListener {
                // The loader reports a Collection, which is copied into a List for the public
                // listener.
                override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
                    adsLoadListener.onAdsLoaded(nativeAds.toList())
                }

                override fun onLoadError(error: AdError) {
                    adsLoadListener.onLoadFailed(error)
                }
            },
            params,
        )
    }
}
