/*
 * Fetches batches of native ads for one unit by turning a count and a first-request flag into
 * loader parameters. One loader is built per instance, and every request goes through it with the
 * unit id given at construction.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.data.repository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.NativeAdRepository
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams




import java.util.concurrent.TimeUnit

internal class NativeAdRepositoryImpl(unitId: String) : NativeAdRepository {
    private val nativeAdLoader = NativeAdLoader(unitId)

    // Times out after 5 seconds, subscribes on the IO scheduler and delivers on the main thread.
    override fun loadNativeAds(
        adCount: Int,
        isFirstRequest: Boolean,
    ): Single<List<NativeAd>> {
        // Only the count and refresh flag change between calls, and image, SDK and large SDK
        // banner types are always off. The service passes true for batch preloads and false for
        // single fetches.
        val params =
            NativeAdLoaderParams
                .Builder()
                .count(adCount)
                .imageTypesEnabled(false)
                .sdkTypeEnabled(false)
                .sdkBannerLargeTypeEnabled(false)
                .refresh(isFirstRequest)
                .build()
        // A load slower than 5000 ms ends in a TimeoutException, which reaches the caller as an
        // error instead of a list.
        return nativeAdLoader
            .loadAds(params)
            .timeout(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object
}
