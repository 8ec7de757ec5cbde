/*
 * Owns one unit's ad pipeline and the per-key view models that show its ads, wiring repository,
 * service and use cases at construction. Ad requests go through a use case to one shared service,
 * which keeps each key's ad and a queue of preloaded ads. Listener and bind calls go to the key's
 * view model, which is created on first use.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

import com.zenvitec.buzzad.benefit.nativead.infrastructure.NativeRemoteConfig
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2EventListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2StateChangedListener
import com.zenvitec.buzzad.benefit.nativead2.internal.application.GetNativeAdUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.IsAutoRefreshEnabledOnUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.LoadAdsUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.application.RefreshNativeAdUseCase
import com.zenvitec.buzzad.benefit.nativead2.internal.data.repository.NativeAdRepositoryImpl
import com.zenvitec.buzzad.benefit.nativead2.internal.data.service.NativeAdServiceImpl
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.Single

internal class NativeAd2PoolInternal(unitId: String) {
    /**
     * Entries are created lazily by getViewModel and removed only by moveViewModelsTo; dispose
     * leaves them in place.
     */
    private val viewModels = HashMap<Int, NativeAd2ViewModel>()
    /**
     * Held as the concrete type because the NativeAdService interface has no dispose.
     */
    private val nativeAdService: NativeAdServiceImpl

    private val loadAdsUseCase: LoadAdsUseCase
    private val getPreLoadedNativeAdUseCase: GetNativeAdUseCase
    private val isAutoRefreshEnabledOnUseCase: IsAutoRefreshEnabledOnUseCase
    private val refreshNativeAdUseCase: RefreshNativeAdUseCase

    init {
        val remoteConfigRepository = NativeRemoteConfig(unitId)
        // All three ad use cases share this one service, so ads preloaded by loadAds are the ones
        // getNativeAd later hands out.
        nativeAdService = NativeAdServiceImpl(NativeAdRepositoryImpl(unitId))

        loadAdsUseCase = LoadAdsUseCase(nativeAdService)
        getPreLoadedNativeAdUseCase = GetNativeAdUseCase(nativeAdService)
        isAutoRefreshEnabledOnUseCase = IsAutoRefreshEnabledOnUseCase(remoteConfigRepository)
        refreshNativeAdUseCase = RefreshNativeAdUseCase(nativeAdService)
    }

    internal fun loadAds(requestAdCount: Int): Single<Int> = loadAdsUseCase(requestAdCount)

    /**
     * Any key passed to a listener, bind or unbind call gets a view model, even removals for
     * unknown keys, which raises getViewModelsSize.
     */
    private fun getViewModel(adKey: Int) =
        if (viewModels.containsKey(adKey)) {
            viewModels[adKey]!!
        } else {
            NativeAd2ViewModel().apply { viewModels[adKey] = this }
        }

    /**
     * Disposes every view model before emptying the service's stores.
     */
    internal fun dispose() {
        viewModels.forEach { (_, value) ->
            value.dispose()
        }
        nativeAdService.dispose()
    }

    internal fun addNativeAd2EventListener(
        adKey: Int,
        listener: NativeAd2EventListener,
    ) = getViewModel(adKey).addNativeAd2EventListener(listener)

    internal fun removeNativeAd2EventListener(
        adKey: Int,
        listener: NativeAd2EventListener,
    ) = getViewModel(adKey).removeNativeAd2EventListener(listener)

    internal fun addNativeAd2StateChangedListener(
        adKey: Int,
        listener: NativeAd2StateChangedListener,
    ) = getViewModel(adKey).addNativeAd2StateChangedListener(listener)

    internal fun removeNativeAd2StateChangedListener(
        adKey: Int,
        listener: NativeAd2StateChangedListener,
    ) = getViewModel(adKey).removeNativeAd2StateChangedListener(listener)

    internal fun getNativeAd(adKey: Int): Single<NativeAd> =
        getPreLoadedNativeAdUseCase(adKey)

    internal fun isAutoRefreshEnabled(): Single<Boolean> = isAutoRefreshEnabledOnUseCase()

    internal fun refreshNativeAd(adKey: Int): Single<NativeAd> = refreshNativeAdUseCase(adKey)

    internal fun getViewModelsSize() = viewModels.size

    internal fun bind(
        adKey: Int,
        nativeAd2ViewComponents: NativeAd2ViewComponents,
    ) = getViewModel(adKey).bind(this, adKey, nativeAd2ViewComponents)

    internal fun unbind(
        adKey: Int,
        nativeAd2ViewComponents: NativeAd2ViewComponents,
    ) = getViewModel(adKey).unbindView(nativeAd2ViewComponents)

    /**
     * A lone view model is placed under adKey in the other pool, several each under its own adKey,
     * and this pool is left with none.
     */
    internal fun moveViewModelsTo(
        adKey: Int,
        other: NativeAd2PoolInternal,
    ) {
        // A single view model under key 7 moved with adKey 3 lands under 3 in the other pool,
        // while two under keys 1 and 2 keep their keys. Either way, entries the other pool already
        // had under those keys are replaced.
        viewModels.forEach { (key, value) ->
            other.viewModels[if (viewModels.size == 1) adKey else key] = value
        }
        // Later calls here for a moved key create a fresh view model instead of sharing the moved
        // one.
        viewModels.clear()
    }

    companion object {
        const val MAX_AD_COUNT = 10
    }
}
