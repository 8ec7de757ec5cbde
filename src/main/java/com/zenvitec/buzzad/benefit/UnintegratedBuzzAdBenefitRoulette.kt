/*
 * Stands in for the roulette feature when it is not available. It implements
 * BuzzAdBenefitRoulette, but init does nothing and all seven other methods throw
 * IllegalStateException with the same message. Callers can therefore run init during setup, but
 * must not reach any other roulette call on this instance, or they must catch the exception it
 * throws.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.content.Context

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener

@Suppress("UnusedPrivateProperty")
internal class UnintegratedBuzzAdBenefitRoulette(
    private val context: Context,
    appId: String,
    private val buzzRoulette: SdkFeedGame
) : BuzzAdBenefitRoulette {
    /**
     * Throws instead of answering through rouletteAvailabilityListener, so the listener is never
     * called and a caller wanting a "not available" answer has to catch the exception.
     */
    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        rouletteAvailabilityListener: RouletteAvailabilityListener
    ) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    /**
     * This is the only method that returns normally, so start-up code can pass its feed config and
     * services here without checking whether the roulette is present.
     */
    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService
    ) {
        // Nothing to initialize without BuzzRoulette
    }

    override fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationStatus(
        context: Context,
        useNotification: Boolean,
        rouletteNotificationStatusListener: RouletteNotificationStatusListener
    ) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    /**
     * No Activity is launched, and rouletteStartListener is not notified; the exception reaches
     * the caller on the calling thread.
     */
    override fun startRoulette(activity: Activity, rouletteStartListener: RouletteStartListener) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    /**
     * Even this read-only query throws rather than returning false, so a status check cannot be
     * used to detect that the roulette is missing.
     */
    override fun getRouletteNotificationStatus(): Boolean {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }

    override fun setRouletteNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
        throw IllegalStateException("BuzzRoulette is not integrated")
    }
}
