/*
 * Stateless helpers for feed interstitial ads: an AdFit integration check and three loaders that
 * each give one ad or renderer as a Single. The two ad loaders wrap callback-based loaders inside
 * Single.c, and NativeAdLoadedListener or AdsLoadedListener completes the emitter.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkIntegrationChecker
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import dh.e_2
import gg.Single
import hg.c_2
import java.util.concurrent.TimeUnit

object FeedInterstitialAdLoader {
    /**
     * A new SdkIntegrationChecker is built on each call, so the answer is never cached here.
     */
    fun canLoadAdnAds(): Boolean {
        val sdkIntegrationChecker = SdkIntegrationChecker()
        return sdkIntegrationChecker.hasAdFitIntegrated()
    }

    /**
     * The renderer is created from the creative's adnAdLoadData, then passed through p with 5000
     * milliseconds and j with c_2.a().
     */
    fun loadAdFromSdk(context: Context, creative: CreativeSdk): Single<SdkRenderer> {
        val sdkRendererFactory = SdkRendererFactory(context)
        return sdkRendererFactory.create(creative.adnAdLoadData)
            .p(5000, TimeUnit.MILLISECONDS)
            .j(c_2.a())
    }

    /**
     * Requests exactly one ad, with SDK types enabled and refresh on. Unlike the other two
     * loaders, this returns the Single without a p or j step.
     */
    fun loadNativeAd(unitId: String): Single<NativeAd> {
        return Single.c<NativeAd> { emitter ->
            val nativeAdLoader = NativeAdLoader(unitId)
            nativeAdLoader.loadAd(
                NativeAdLoadedListener(emitter),
                NativeAdLoaderParams.Builder()
                    .count(1)
                    .sdkTypeEnabled(true)
                    .refresh(true)
                    .build()
            )
        }
    }

    /**
     * Only AdType.SDK is requested, with count 1, so AdsLoadedListener emits that ad, or
     * EMPTY_RESPONSE when none comes back.
     */
    fun loadSdkAd(unitId: String): Single<Ad> {
        val adRequestConfig = AdRequestConfig.Builder()
            .supportedTypes(listOf(AdType.SDK))
            .count(1)
            .build()

        return Single.c<Ad> { emitter ->
            AdsLoader(unitId).loadAds(AdsLoadedListener(emitter), adRequestConfig)
        }
            .p(5000, TimeUnit.MILLISECONDS)
            .o(e_2.c)
            .j(c_2.a())
    }
}
