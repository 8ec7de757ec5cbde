/*
 * Loads SDK renderers for the SdkAd rows of a feed list and caches them per native ad. loadAds
 * records each SdkAd's row index and skips ads already tried. It starts factory loads with a
 * 5-second timeout and counts down one slot per ad. Each success triggers a row refresh, each
 * failure reports no-fill, and onComplete fires when the count reaches zero. loadingState blocks
 * overlapping loadAds calls until completion or clear.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FeedSdkAdsLoader(private val sdkRendererFactory: SdkRendererFactory) {
    /**
     * Callbacks from finished loads arrive on the main thread; onComplete for an already-finished
     * batch runs on the thread that called loadAds.
     */
    interface SdkLoadEventListener {
        fun onNotifyItemChanged(itemIndex: Int)

        fun onSdkAdsNoFill()
        fun onComplete()
    }

    private val sdkRendererMap = HashMap<NativeAd, SdkRenderer?>()
    /**
     * A BehaviorSubject with no value yet returns null, which the guard in loadAds treats as not
     * loading.
     */
    private val loadingState = BehaviorSubject.create<Boolean>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Pending loads are cancelled so their callbacks do not fire, and the loading flag is reset so
     * a new loadAds call can start; renderers are dropped without being destroyed.
     */
    fun clear() {
        sdkRendererMap.clear()
        compositeDisposable.clear()
        loadingState.onNext(false)
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        // A second call made while a load is in flight returns at once and notifies nothing.
        if (loadingState.value == true) return
        loadingState.onNext(true)

        // LinkedHashMap keeps feed order; if the same NativeAd appears at rows 2 and 5, it keeps
        // one entry with index 5.
        val sdkNativeAdMap = LinkedHashMap<NativeAd, Int>()
        feedListItems.forEachIndexed { index, item ->
            if (item is FeedListItem.SdkAd) {
                sdkNativeAdMap[item.nativeAd] = index
            }
        }

        // The counter starts at the number of distinct SdkAd ads and drops by one for each cached
        // ad or finished load.
        val adLoadCount = AtomicInteger(sdkNativeAdMap.size)
        sdkNativeAdMap.forEach { entry ->
            val nativeAd = entry.key
            val itemIndex = entry.value

            // Ads already tried, including cached failures, count as done and are not reloaded.
            if (sdkRendererMap.containsKey(nativeAd)) {
                adLoadCount.addAndGet(-1)
            } else {
                val creative = nativeAd.ad.creative as CreativeSdk

                compositeDisposable.add(sdkRendererFactory.create(creative.getAdnAdLoadData())
                    .timeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sdkRenderer ->
                        sdkRenderer?.let {
                            // A null renderer is not stored, so that ad stays untried and is
                            // loaded again on the next loadAds call.
                            sdkRendererMap[nativeAd] = sdkRenderer
                            eventListener.onNotifyItemChanged(itemIndex)
                        }

                        adLoadCount.addAndGet(-1)
                        if (adLoadCount.get() <= 0) {
                            loadingState.onNext(false)
                            eventListener.onComplete()
                        }
                    }, {
                        // Failures and timeouts are cached as null, so the ad is not retried.
                        sdkRendererMap[nativeAd] = null
                        adLoadCount.addAndGet(-1)

                        eventListener.onSdkAdsNoFill()
                        if (adLoadCount.get() <= 0) {
                            loadingState.onNext(false)
                            eventListener.onComplete()
                        }
                    }))
                if (adLoadCount.get() <= 0) {
                    loadingState.onNext(false)
                    eventListener.onComplete()
                }
            }
        }

        // This covers lists with no SdkAd rows, or with only cached ads: the count is zero and
        // onComplete fires right away.
        if (adLoadCount.get() <= 0) {
            loadingState.onNext(false)
            eventListener.onComplete()
        }
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    /**
     * Returns true once at least one ad has a non-null renderer.
     */
    fun isAdnFilled(): Boolean {
        return sdkRendererMap.values.filterNotNull().isNotEmpty()
    }

    companion object {
        private const val TIMEOUT_MILLIS = 5000L
    }
}
