/*
 * Loads banner-SDK providers per native ad and caches the outcome. loadBannerProvider answers from
 * the cache when the ad was tried before; otherwise it creates a provider through the factory with
 * a 5-second timeout and stores the result on the main thread. A stored null means a load was
 * tried and gave no fill. onBannerRefreshFailed records the same null, and clear destroys cached
 * providers and cancels pending loads.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class FeedBannerProviderLoader(
    private val sdkBannerProviderFactory: SdkBannerProviderFactory
) {
    /**
     * A missing key means the ad was never tried, while a key mapped to null means a load was
     * tried and failed, so containsKey and get answer different questions.
     */
    private val bannerProviderMap = HashMap<NativeAd, SdkBannerProvider?>()
    private val compositeDisposable = CompositeDisposable()

    fun clear() {
        bannerProviderMap.values.forEach { it?.onDestroy() }
        bannerProviderMap.clear()
        compositeDisposable.clear()
    }

    fun loadBannerProvider(context: Context, nativeAd: NativeAd): Single<SdkBannerProvider> {
        // The cache is checked when the Single is subscribed, not when it is created, so each
        // subscription sees the current map.
        return Single.create { e ->
            val creative = nativeAd.ad.creative as CreativeBannerSdk

            if (bannerProviderMap.containsKey(nativeAd)) {
                val provider = bannerProviderMap[nativeAd]
                if (!e.isDisposed) {
                    if (provider == null) {
                        // A cached failure is reported as a "No fill" error without retrying the
                        // load.
                        e.tryOnError(IllegalStateException("No fill"))
                    } else {
                        e.onSuccess(provider)
                    }
                }
            } else {
                // The load is held in the shared disposable, so clear() cancels it even if the
                // returned Single is never disposed.
                compositeDisposable.add(sdkBannerProviderFactory.create(
                    context,
                    creative.getAdnAdLoadData()
                )
                    .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The provider is stored before the emitter is notified, so any later call
                        // for this ad is served from the cache.
                        bannerProviderMap[nativeAd] = it
                        it?.let { provider ->
                            e.onSuccess(provider)
                        }
                    }, {
                        // Errors, timeouts included, are cached as null so the same ad is not
                        // loaded again.
                        bannerProviderMap[nativeAd] = null
                        e.tryOnError(it)
                    })
                )
            }
        }

    }

    fun onBannerRefreshFailed(nativeAd: NativeAd) {
        bannerProviderMap[nativeAd] = null
    }

    fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean {
        return bannerProviderMap.containsKey(nativeAd)
    }

    fun getBannerProvider(nativeAd: NativeAd): SdkBannerProvider? {
        return bannerProviderMap[nativeAd]
    }

    /**
     * Returns true once at least one ad has a non-null provider.
     */
    fun isFilled(): Boolean {
        return bannerProviderMap.values.filterNotNull().isNotEmpty()
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
    }
}
