/*
 * Decides whether the native-to-feed overlay may appear for a native ad, and records when it was
 * shown. Three checks must all pass: a feed unit id is set, at least the minimum interval has
 * passed since the stored timestamp, and the ad was both impressed and clicked.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog

internal class NativeToFeedOverlayUseCase(
    private val nativeToFeedOverlayRepository: NativeToFeedOverlayRepository,
    private val timeService: TimeService,
    @FeedUnitId private val feedUnitId: String?
) {

    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {

        val isFeedUnitSet = feedUnitId != null
        val isTimestampEligible =
            timeService.getElapsedTimeFrom(nativeToFeedOverlayRepository.loadLastShownTimestamp()) >= nativeToFeedOverlayRepository.loadMinimumDisplayInterval()
        // A null ad or a null creative makes the ad ineligible. So does a creative of type VAST or
        // VIDEO.
        val isNativeAdEligible = nativeAd?.isImpressed == true && nativeAd.isClicked == true &&
            nativeAd.ad.creative.let {
                it != null && it.type != Creative.Type.VAST && it.type != Creative.Type.VIDEO
            }

        BuzzLog.d(
            TAG,
            "feedUnitId: $feedUnitId isTimestampEligible: $isTimestampEligible isNativeAdEligible:$isNativeAdEligible"
        )
        return isFeedUnitSet && isTimestampEligible && isNativeAdEligible
    }

    /**
     * This is called after each display, so the next eligibility check measures the interval from
     * this moment.
     */
    fun updateLastShownTimestamp() {
        nativeToFeedOverlayRepository.saveLastShownTimestamp(timeService.getCurrentTimestamp())
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayUseCase"
    }
}
