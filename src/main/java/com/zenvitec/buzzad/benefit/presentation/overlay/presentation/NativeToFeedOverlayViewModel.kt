package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase

import dh.e_2

import eh.f_2

import gg.Single

import hg.c_2

import ig.a_2

import og.j_2

import ug.k_2

class NativeToFeedOverlayViewModel(
        private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
        private val baseRewardUseCase: BaseRewardUseCase,
        private val nativeEventTracker: NativeEventTracker,
        @FeedUnitId private val feedUnitId: String?,
        buzzAdBenefitCore: BuzzAdBenefitCore,
) {
    val baseRewardAmount: f_2<Int> = f_2()
    private val compositeDisposable = a_2()
    private val userProfile: UserProfile = buzzAdBenefitCore.userProfile

    fun trackClickEvent(
            isBaseRewardUIVisible: Boolean,
            nativeType: NativeType,
    ) {
        // Click and show events share the same event name and attributes and differ only in event
        // type.
        nativeEventTracker.trackEvent(
                NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
                NativeEventTracker.EventName.FEED_ENTRY,
                mapOf(
                        NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible,
                        NativeEventTracker.EventAttributeKey.NATIVE_TYPE.toString() to nativeType.toString(),
                ),
        )
    }

    fun trackShowEvent(
            isBaseRewardUIVisible: Boolean,
            nativeType: NativeType,
    ) {
        nativeEventTracker.trackEvent(
                NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
                NativeEventTracker.EventName.FEED_ENTRY,
                mapOf(
                        NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible,
                        NativeEventTracker.EventAttributeKey.NATIVE_TYPE.toString() to nativeType.toString(),
                ),
        )
    }

    fun updateBaseRewardAmount() {
        val userId = userProfile.userId
        val buzzAdId = userProfile.adId
        // A request is made only when feedUnitId, userId and adId are all present and the profile
        // is registered; otherwise the flow fails at once, so the failure handler still runs.
        val fetchBaseRewardAmountSingle = if (feedUnitId != null && userId != null && buzzAdId != null && userProfile.isNotRegistered.not()) {
            // maps the fetched base reward to its amount
            k_2(
                    baseRewardUseCase.fetchFeedBaseReward(userId, buzzAdId, userProfile.userDeviceId, feedUnitId),
                    { it.amount },
                    1,
            )
        } else {
            Single.f(Throwable("Cannot fetch base reward amount"))
        }

        // The first handler receives the fetched amount and the second handles any failure,
        // including the missing-input case above.
        val observer = j_2(
                { baseRewardAmountResponse ->
                    baseRewardAmount.dispatchChange(baseRewardAmountResponse.toInt())
                },
                {
                    // Null is dispatched on failure, so observers get an explicit "no amount"
                    // value.
                    baseRewardAmount.dispatchChange(null)
                },
        )
        fetchBaseRewardAmountSingle
                .o(e_2.c)
                .j(c_2.a())
                .m(observer)
        compositeDisposable.b(observer)
    }

    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        return nativeToFeedOverlayUseCase.canUseNativeToFeedOverlay(nativeAd)
    }

    fun clear() {
        compositeDisposable.d()
    }

    fun updateLastShownTimestamp() {
        nativeToFeedOverlayUseCase.updateLastShownTimestamp()
    }

    companion object
}
