/*
 * Declares the keyed operations the use cases call: per-key lookup, batch preload returning a
 * count, and per-key replacement.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.domain.service

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.Single

interface NativeAdService {
    fun getNativeAd(adKey: Int): Single<NativeAd>

    fun loadAds(requestAdCount: Int): Single<Int>

    fun refreshNativeAd(adKey: Int): Single<NativeAd>
}
