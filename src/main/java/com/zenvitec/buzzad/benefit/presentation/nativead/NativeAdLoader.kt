/*
 * Turns a unit's ads into NativeAds. loadAds(params) checks privacy consent and loads params.count
 * ads through AdsLoader. It then drops the kinds the params turn off and any ad this loader
 * already returned, and fails with an AdError when nothing is left. The listener variants run this
 * through load, which keeps one request at a time and calls back on the main thread.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Creative
import io.reactivex.Single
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
    /**
     * Ids of every ad this loader has returned, kept for its lifetime and filtered out of later
     * loads unless params.refresh is set. Example: a first load returns A and B; a second load
     * returning B and C gives only C, and one returning only B fails with EMPTY_RESPONSE.
     */
    private val shownAdIds = HashSet<String>()

    fun loadAd(listener: OnAdLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        // first() always finds an ad: an empty list never reaches onLoaded, because it becomes an
        // EMPTY_RESPONSE error.
        load(params, { listener.onAdLoaded(it.first()) }, listener::onLoadError)
    }

    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        load(params, listener::onAdsLoaded, listener::onLoadError)
    }

    /**
     * The ads as a Single; it fails with an AdError.
     */
    fun loadAds(params: NativeAdLoaderParams): Single<List<NativeAd>> {
        val base = BuzzAdBenefitBase.getInstance()
        // Checked when loadAds is called, not when the Single is subscribed.
        if (!base.benefitBaseComponent.privacyPolicyManager().canAllocateAd()) {
            return Single.error(AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED))
        }
        return AdsLoader(unitId).loadAds(params.count)
            .map { ads ->
                ads.filter { params.imageTypesEnabled || it.creative?.type != Creative.Type.IMAGE }
                    .filter { params.sdkTypeEnabled || it.creative?.type != Creative.Type.SDK }
                    .filter { params.refresh || it.id !in shownAdIds }
                    .map { NativeAd(unitId, it) }
            }
            .flatMap { nativeAds ->
                if (nativeAds.isEmpty()) {
                    Single.error(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
                } else {
                    // Ids are recorded only for a non-empty result, so a failed load hides nothing
                    // from the next one.
                    synchronized(shownAdIds) { nativeAds.forEach { shownAdIds.add(it.id) } }
                    Single.just(nativeAds)
                }
            }
            .onErrorResumeNext { Single.error(it as? AdError ?: AdError(it)) }
    }

    /**
     * True only while a load started through load is running; calling loadAds(params) directly
     * never sets it.
     */
    fun isLoading(): Boolean = loading?.isDisposed == false

    private fun load(params: NativeAdLoaderParams, onLoaded: (List<NativeAd>) -> Unit, onError: (AdError) -> Unit) {
        // A new load disposes the previous one, so only the latest listener is called back.
        loading?.dispose()
        loading = loadAds(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded(it) }, { onError(it as AdError) })
    }
}
