package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEntryPointEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

import dh.e_2

import eh.f_2

import gg.Single

import hg.c_2

import ig.a_2

import og.j_2

import ug.k_2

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

    val baseRewardAmount: f_2<Int> = f_2()
    val openFeed: f_2<Unit> = f_2()

    private val compositeDisposable = a_2()

    fun init(feedPromotion: FeedPromotion) {
        this.feedPromotion = feedPromotion
        eventTracker = FeedEntryPointEventTracker(feedPromotion.fromUnitId)
        val placementType = feedPromotion.fromPlacementType
        val unitId = feedPromotion.fromUnitId
        // Only CAROUSEL maps to an entry point. Any other placement type throws
        // IllegalStateException here, after feedPromotion and eventTracker are already set but
        // before navigator is created or a fetch starts.
        val entryPointType =
            when (placementType) {
                PlacementType.CAROUSEL -> EntryPoint.Type.CAROUSEL_SLIDE
                else -> null
            } ?: error("Invalid PlacementType: $placementType")

        navigator =
            BuzzAdFeed.createFeedNavigator(feedConfig).apply {
                setEntryPoint(
                    EntryPoint(
                        entryPointType,
                        unitId,
                    ),
                )
            }

        fetchBaseRewardAmount()
    }

    fun onImpressed() {
        val placementType = feedPromotion?.fromPlacementType
        // A null feedPromotion (before init or after clear) or a non-carousel type tracks nothing.
        when (placementType) {
            PlacementType.CAROUSEL -> {
                eventTracker?.trackEvent(
                    FeedEntryPointEventTracker.EventType.CAROUSEL_SLIDE_SHOW,
                    FeedEntryPointEventTracker.EventName.FEED_ENTRY,
                )
            }

            else -> {}
        }

        // Every impression starts another fetch, on top of the one from init, so baseRewardAmount
        // can emit many times.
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

        // Emits even when init never ran or after clear, since it does not depend on
        // feedPromotion.
        openFeed.onNext(Unit)
    }

    fun clear() {
        compositeDisposable.d()
        this.eventTracker = null
        this.navigator = null
        this.feedPromotion = null
    }

    private fun fetchBaseRewardAmount() {
        val observer =
            j_2(
                { baseRewardAmount.onNext(it) },
                {
                     }, // Do nothing on failure fetching BaseReward
            )
        (
            feedConfig.unitId
                ?.takeIf {
                    // The fetch runs only when feedConfig has a unitId and the profile has userId
                    // and adId and is registered. Otherwise the failing Single below is used, the
                    // empty failure handler swallows it, and baseRewardAmount emits nothing.
                    val userProfile = authManager.getUserProfile()
                    userProfile.userId != null &&
                        userProfile.adId != null &&
                        !userProfile.isNotRegistered()
                }
                ?.let {
                    // The lambda reduces each BaseReward to its campaign reward amount, which is
                    // the Int emitted on success.
                    k_2(
                        baseRewardUseCase.fetchFeedBaseReward(
                            authManager.getUserProfile().userId,
                            authManager.getUserProfile().adId,
                            authManager.getUserProfile().userDeviceId,
                            it,
                        ),
                        { r: BaseReward -> r.getCampaignRewardAmount() },
                        1,
                    )
                } ?: Single.f(Throwable("Cannot fetch base reward amount"))
        )
            .o(e_2.c)
            .j(c_2.a())
            .m(observer)
        // Kept in compositeDisposable, which clear() acts on, so fetches from init and every
        // impression are held together.
        compositeDisposable.b(observer)
    }

    companion object
}
