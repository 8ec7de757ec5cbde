/*
 * Forwards its argument, which the service reads as a request count, and returns how many ads were
 * loaded.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.application

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.service.NativeAdService

import io.reactivex.Single

class LoadAdsUseCase(private val nativeAdService: NativeAdService) {
    operator fun invoke(adKey: Int): Single<Int> = nativeAdService.loadAds(adKey)
}
