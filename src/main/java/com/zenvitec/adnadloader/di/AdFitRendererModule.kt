/*
 * Supplies the AdFit pieces a renderer needs. It builds a native ad loader for the load data's
 * placement id and a native ad request configured from that same data. It gets the renderer itself
 * by delegating to an AdFitAdLoader.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import io.reactivex.Single

object AdFitRendererModule {
    internal const val ADFIT = "ADFIT"

    /**
     * Delegates to the loader, and the renderer arrives asynchronously as a Single.
     */
    fun provideAdFitAdRenderer(adFitAdLoader: AdFitAdLoader): Single<SdkRenderer> {
        return adFitAdLoader.createRenderer()
    }

    fun provideAdFitNativeAdLoader(
        context: Context,
        adnAdLoadData: AdnAdLoadData
    ): AdFitNativeAdLoader {
        // The placement id from the load data selects which AdFit placement the loader requests.
        return AdFitNativeAdLoader.create(context, adnAdLoadData.placementId)
    }

    fun provideAdFitNativeAdRequest(
        adnAdLoadData: AdnAdLoadData,
    ): AdFitNativeAdRequest {
        // Maps the load data's icon position and autoplay policy onto the AdFit builder. Any value
        // outside the listed cases falls to the empty else branch, which leaves the builder's own
        // default in place.
        return AdFitNativeAdRequest.Builder().apply {
            when(adnAdLoadData.adInfoIconPosition) {
                AdnAdLoadData.AdInfoIconPosition.LEFT_BOTTOM -> setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_BOTTOM)
                AdnAdLoadData.AdInfoIconPosition.LEFT_TOP -> setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_TOP)
                AdnAdLoadData.AdInfoIconPosition.RIGHT_BOTTOM -> setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_BOTTOM)
                AdnAdLoadData.AdInfoIconPosition.RIGHT_TOP -> setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                else -> {}
            }
            // DISABLED maps to NONE, ENABLED to ALWAYS and ON_WIFI to WIFI_ONLY. Other values set
            // nothing.
            when(adnAdLoadData.autoPlayPolicy) {
                AdnAdLoadData.AutoPlayPolicy.DISABLED -> setVideoAutoPlayPolicy(
                    AdFitVideoAutoPlayPolicy.NONE)
                AdnAdLoadData.AutoPlayPolicy.ENABLED -> setVideoAutoPlayPolicy(
                    AdFitVideoAutoPlayPolicy.ALWAYS)
                AdnAdLoadData.AutoPlayPolicy.ON_WIFI -> setVideoAutoPlayPolicy(
                    AdFitVideoAutoPlayPolicy.WIFI_ONLY)
                else -> {}
        } }.build()
    }
}
