/*
 * Holds the state behind one feed promotion entry point and exposes two subjects that the UI
 * observes. init stores the promotion, creates an event tracker and a feed navigator tagged with a
 * carousel entry point, then requests the base reward. onImpressed logs a carousel show event and
 * fetches the reward again, while onClick logs a click and emits on openFeed. clear disposes
 * pending requests and drops the stored state. Nothing is tracked until init has run, since the
 * tracker is only created there.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEntryPointEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * This is a ViewModel class that manages a feed promotion.
 * A set of methods is provided to be invoked when events happen in the UI layer.
 */
class FeedPromotionViewModel(
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val baseRewardUseCase: BaseRewardUseCase,
) {
    var feedPromotion: FeedPromotion? = null
    var navigator: BuzzAdNavigator? = null
    private var eventTracker: FeedEntryPointEventTracker? = null

    /**
     * A PublishSubject keeps no last value, so observers must subscribe before init to receive the
     * first amount.
     */
    val baseRewardAmount: PublishSubject<Int> = PublishSubject.create()
    val openFeed: PublishSubject<Unit> = PublishSubject.create()

    private val compositeDisposable = CompositeDisposable()

    fun init(feedPromotion: FeedPromotion) {
        this.feedPromotion = feedPromotion
        eventTracker = FeedEntryPointEventTracker(feedPromotion.fromUnitId)
        val placementType = feedPromotion.fromPlacementType
        val unitId = feedPromotion.fromUnitId
        // Only CAROUSEL maps to an entry point type. Any other placement makes init throw
        // IllegalStateException, and by then feedPromotion and eventTracker have already been
        // assigned.
        val entryPointType =
            when (placementType) {
                PlacementType.CAROUSEL -> EntryPoint.Type.CAROUSEL_SLIDE
                else -> null
            } ?: error("Invalid PlacementType: $placementType")

        // Each call to init builds a new navigator that carries the carousel type and the
        // promotion's source unit id.
        navigator =
            BuzzAdFeed.createFeedNavigator(feedConfig).apply {
                entryPoint =
                    EntryPoint(
                        entryPointType,
                        unitId,
                    )
            }

        fetchBaseRewardAmount()
    }

    fun onImpressed() {
        val placementType = feedPromotion?.fromPlacementType
        when (placementType) {
            PlacementType.CAROUSEL -> {
                eventTracker?.trackEvent(
                    FeedEntryPointEventTracker.EventType.CAROUSEL_SLIDE_SHOW,
                    FeedEntryPointEventTracker.EventName.FEED_ENTRY,
                )
            }

            else -> {}
        }

        // Every impression starts a new reward request, so baseRewardAmount can emit many times
        // for the same promotion.
        this.fetchBaseRewardAmount()
    }

    fun onClick() {
        val placementType = feedPromotion?.fromPlacementType
        when (placementType) {
            PlacementType.CAROUSEL -> {
                eventTracker?.trackEvent(
                    FeedEntryPointEventTracker.EventType.CAROUSEL_SLIDE_CLICK,
                    FeedEntryPointEventTracker.EventName.FEED_ENTRY,
                )
            }

            else -> {}
        }

        // openFeed emits whatever the placement type is, even before init; opening the feed is
        // left to its subscribers.
        openFeed.onNext(Unit)
    }

    fun clear() {
        // CompositeDisposable.clear disposes the current requests but keeps the container usable,
        // so init can be called again later.
        compositeDisposable.clear()
        this.eventTracker = null
        this.navigator = null
        this.feedPromotion = null
    }

    private fun fetchBaseRewardAmount() {
        val userProfile = authManager.userProfile
        // A request is made only when feedConfig.unitId is non-null and the profile has a userId
        // and an adId and is registered. Otherwise a failing Single is used instead, so both cases
        // go through the same subscribe path.
        val baseReward =
            feedConfig.unitId
                ?.takeIf {
                    userProfile.userId != null &&
                        userProfile.adId != null &&
                        !userProfile.isNotRegistered()
                }
                ?.let {
                    baseRewardUseCase.fetchFeedBaseReward(
                        userProfile.userId,
                        userProfile.adId,
                        userProfile.userDeviceId,
                        it,
                    ).map { r -> r.amount }
                } ?: Single.error(Throwable("Cannot fetch base reward amount"))
        // The fetch runs on the IO scheduler and the amount is delivered on the main thread.
        // Errors are swallowed, so baseRewardAmount never receives onError and stays open for
        // later fetches.
        compositeDisposable.add(
            baseReward
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Do nothing on failure fetching BaseReward
                .subscribe({ baseRewardAmount.onNext(it) }, { }),
        )
    }

    companion object
}
