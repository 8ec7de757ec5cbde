/*
 * Hands out native ads per key from two stores: ads already assigned to keys and a queue of
 * preloaded, unassigned ads. getNativeAd tries the assigned ad first, then the queue, then a
 * one-ad fetch. loadAds fills the queue, and refreshNativeAd replaces a key's ad.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.data.service

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.NativeAdRepository
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.service.NativeAdService
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.Single

internal class NativeAdServiceImpl(private val nativeAdRepository: NativeAdRepository) : NativeAdService {
    /**
     * Ad bound to each key; getNativeAd keeps returning it until refreshNativeAd overwrites it or
     * dispose clears it.
     */
    private val usingNativeAds = HashMap<Int, NativeAd>()
    /**
     * Preloaded ads waiting for a key, handed out oldest first.
     */
    private val cachedNativeAds = ArrayDeque<NativeAd>()

    internal fun dispose() {
        cachedNativeAds.clear()
        usingNativeAds.clear()
    }

    /**
     * If a fetch returns an empty list, first() throws and the Single emits that error, leaving
     * the key with no ad.
     */
    override fun getNativeAd(adKey: Int): Single<NativeAd> {
        return when {
            usingNativeAds.containsKey(adKey) -> Single.just(usingNativeAds[adKey]!!)
            !cachedNativeAds.isEmpty() -> {
                // Takes the oldest preloaded ad; after loading [A, B], key 1 gets A and then key 2
                // gets B.
                usingNativeAds[adKey] = cachedNativeAds.removeFirst()
                Single.just(usingNativeAds[adKey]!!)
            }
            else -> nativeAdRepository.loadNativeAds(1, false).flatMap { nativeAds ->
                usingNativeAds[adKey] = nativeAds.first()
                Single.just(nativeAds.first())
            }
        }
    }

    /**
     * Emits the number of ads that arrived, which can differ from the request; asking for 5 and
     * getting 3 queues 3 and emits 3.
     */
    override fun loadAds(requestAdCount: Int): Single<Int> =
        nativeAdRepository.loadNativeAds(requestAdCount, true).flatMap { nativeAds ->
            cachedNativeAds.addAll(nativeAds)
            Single.just(nativeAds.size)
        }

    /**
     * Skips both stores and always fetches; the ad it replaces is dropped, not returned to the
     * queue.
     */
    override fun refreshNativeAd(adKey: Int): Single<NativeAd> {
        return nativeAdRepository.loadNativeAds(1, false).flatMap { nativeAds ->
            usingNativeAds[adKey] = nativeAds.first()
            Single.just(nativeAds.first())
        }
    }
}
