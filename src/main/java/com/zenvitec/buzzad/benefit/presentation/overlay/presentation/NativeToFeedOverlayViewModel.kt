/*
 * Handles the presentation side of a native-to-feed overlay. It forwards show and click analytics
 * to the event tracker and asks the overlay use case whether the overlay may be used. It also has
 * the use case record when the overlay was last shown. It fetches a base reward amount and
 * publishes it through a subject. The fetch runs on the IO scheduler and delivers on the Android
 * main thread, and each subscription is held in a composite disposable that clear() cancels.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

internal class NativeToFeedOverlayViewModel(
        private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
        private val baseRewardUseCase: BaseRewardUseCase,
        private val nativeEventTracker: NativeEventTracker,
        @FeedUnitId private val feedUnitId: String?,
        buzzAdBenefitCore: BuzzAdBenefitCore,
) {
    /**
     * A PublishSubject does not replay, so observers must subscribe before updateBaseRewardAmount
     * is called or they miss the value. Failures never reach it, so this class never makes it
     * error or complete.
     */
    val baseRewardAmount: PublishSubject<Int> = PublishSubject.create()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Captured once at construction, so later calls read this instance rather than asking
     * buzzAdBenefitCore again.
     */
    private val userProfile: UserProfile = buzzAdBenefitCore.userProfile

    /**
     * Sends the same attribute map as trackShowEvent and differs only in event type. The
     * base-reward flag goes in as a Boolean and the native type as its string form.
     */
    fun trackClickEvent(
            isBaseRewardUIVisible: Boolean,
            nativeType: NativeType,
    ) {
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
        // is registered; otherwise the flow fails at once.
        val fetchBaseRewardAmountSingle = if (feedUnitId != null && userId != null && buzzAdId != null && userProfile.isNotRegistered.not()) {
            // maps the fetched base reward to its amount
            baseRewardUseCase.fetchFeedBaseReward(userId, buzzAdId, userProfile.userDeviceId, feedUnitId).map { it.amount }
        } else {
            // Turning missing input into an error Single lets it pass through the same
            // subscription below and end in the empty error handler.
            Single.error(Throwable("Cannot fetch base reward amount"))
        }
        // The first handler receives the fetched amount; on any failure, including the
        // missing-input case above, there is no amount and nothing is shown.
        val disposable = fetchBaseRewardAmountSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { baseRewardAmountResponse -> baseRewardAmount.onNext(baseRewardAmountResponse.toInt()) },
                        {},
                )
        // Kept so clear() can cancel it. Each call adds another subscription, so overlapping calls
        // may each emit an amount.
        compositeDisposable.add(disposable)
    }

    /**
     * A null nativeAd is passed straight to the use case, which decides the result.
     */
    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        return nativeToFeedOverlayUseCase.canUseNativeToFeedOverlay(nativeAd)
    }

    /**
     * clear() disposes the held subscriptions but keeps the container usable, so
     * updateBaseRewardAmount still works after it.
     */
    fun clear() {
        compositeDisposable.clear()
    }

    fun updateLastShownTimestamp() {
        nativeToFeedOverlayUseCase.updateLastShownTimestamp()
    }

    companion object
}
