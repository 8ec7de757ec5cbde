package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Creative
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Loads a unit's native ads; without the user's privacy consent (when the server asks for it) it
 * loads none.
 */
class NativeAdLoader(val unitId: String) {
    interface OnAdLoadedListener {
        fun onAdLoaded(nativeAd: NativeAd)

        fun onLoadError(error: AdError)
    }

    interface OnAdsLoadedListener {
        fun onAdsLoaded(nativeAds: Collection<NativeAd>)

        fun onLoadError(error: AdError)
    }

    private var loading: Disposable? = null
    private val shownAdIds = HashSet<String>()

    fun loadAd(listener: OnAdLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        load(params, { listener.onAdLoaded(it.first()) }, listener::onLoadError)
    }

    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        load(params, listener::onAdsLoaded, listener::onLoadError)
    }

    fun isLoading(): Boolean = loading?.isDisposed == false

    private fun load(params: NativeAdLoaderParams, onLoaded: (List<NativeAd>) -> Unit, onError: (AdError) -> Unit) {
        val base = BuzzAdBenefitBase.getInstance()
        if (!base.benefitBaseComponent.privacyPolicyManager().canAllocateAd()) {
            onError(AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED))
            return
        }
        loading?.dispose()
        loading = AdsLoader(unitId).loadAds(params.count)
            .map { ads ->
                ads.filter { params.imageTypesEnabled || it.creative?.type != Creative.Type.IMAGE }
                    .filter { params.refresh || it.id !in shownAdIds }
                    .map { NativeAd(unitId, it) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ nativeAds ->
                if (nativeAds.isEmpty()) {
                    onError(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
                } else {
                    nativeAds.forEach { shownAdIds.add(it.id) }
                    onLoaded(nativeAds)
                }
            }, { onError(it as? AdError ?: AdError(it)) })
    }
}
