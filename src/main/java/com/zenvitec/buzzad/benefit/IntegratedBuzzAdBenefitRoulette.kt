/*
 * Connects the benefit SDK to an SdkFeedGame roulette: it configures the game, keeps the game's
 * user profile filled in, and reports availability and ticket counts to listeners. init must run
 * first, because it stores the feed config, the external profile use case and the remote config
 * service, and registers a session-ready receiver. An availability check first fetches and sets
 * the external profile if the game has none. It then reads the remote roulette flag, passes the
 * flag to the game, launches the game and delivers the launch result to the listener. Every
 * subscription is passed to the shared disposables field.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.lib.BuzzLog

import dh.e_2

import gg.Single
import gg.g0_2

import hg.c_2

import ig.a_2

class IntegratedBuzzAdBenefitRoulette(
    private val context: Context,
    private val appId: String,
    private val buzzRoulette: SdkFeedGame,
) : BuzzAdBenefitRoulette {
    private val disposables = a_2()
    /**
     * This is set only in init. Any method that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getExternalProfileUseCase: GetExternalProfileUseCase
    /**
     * Availability checks on a game without a profile need this value and throw when it is null.
     */
    private var feedConfig: FeedConfig? = null
    private lateinit var buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService

    /**
     * Each call sets up the game again with the application context and registers another session
     * receiver.
     */
    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService,
    ) {
        this.feedConfig = feedConfig
        this.getExternalProfileUseCase = getExternalProfileUseCase
        this.buzzAdBenefitRemoteConfigService = buzzAdBenefitRemoteConfigService
        initBuzzRoulette()
    }

    override fun startRoulette(
        activity: Activity,
        rouletteStartListener: RouletteStartListener,
    ) {
        // The listener is wrapped in StartRouletteCallback before it is handed to the game.
        buzzRoulette.start(
            activity,
            StartRouletteCallback(rouletteStartListener),
        )
    }

    override fun setRouletteNotificationStatus(
        context: Context,
        useNotification: Boolean,
        listener: RouletteNotificationStatusListener,
    ) {
        buzzRoulette.setNotificationStatus(context, useNotification, listener)
    }

    override fun getRouletteNotificationStatus() = buzzRoulette.notificationStatus

    override fun setRouletteNotificationServiceConfig(
        serviceConfig: RouletteNotificationServiceConfig,
    ) {
        buzzRoulette.setNotificationServiceConfig(serviceConfig)
    }

    override fun setRouletteNotificationAction(action: RouletteNotificationAction?) {
        buzzRoulette.setNotificationAction(action)
    }

    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        listener: RouletteAvailabilityListener,
    ) {
        // The branch is chosen when this method runs. If the game has no profile and feedConfig is
        // null, IllegalStateException is thrown straight to the caller and never reaches
        // listener.onFailure.
        val checkRouletteAvailabilitySingle: Single<Boolean> =
            if (!buzzRoulette.isProfileSet()) {
                val currentFeedConfig =
                    feedConfig ?: throw IllegalStateException("FeedConfig is not set")
                setRouletteProfileUserAndLaunch(
                    context,
                    userProfile,
                    currentFeedConfig.unitId,
                )
            } else {
                // With a profile already set, only the remote flag and the launch remain to be
                // done.
                rouletteLaunch(context)
            }

        // Success and error both go to the listener. Errors have already been logged by the
        // doOnError in whichever chain was chosen.
        disposables.b(
            checkRouletteAvailabilitySingle
                .subscribeOn(e_2.c)
                .observeOn(c_2.a())
                .subscribe(
                    { isAvailable -> listener.onRouletteAvailable(isAvailable) },
                    { t -> listener.onFailure(t) },
                ),
        )
    }

    override fun getAvailableRouletteTicketCount(listener: RouletteAvailableTicketCountListener) {
        // The count is read from the game's notificationCount and reported through
        // onNotificationCount.
        disposables.b(
            buzzRouletteNotificationCount
                .subscribeOn(e_2.c)
                .observeOn(c_2.a())
                .subscribe(
                    { count -> listener.onNotificationCount(count) },
                    { t -> listener.onFailure(t) },
                ),
        )
    }

    val buzzRouletteNotificationCount: Single<Int>
        get() = buzzRoulette.notificationCount

    /**
     * Reads the remote flag, hands it to the game and then launches it. The launch result becomes
     * the emitted Boolean, and a failure in either step is logged and passed on.
     */
    fun rouletteLaunch(context: Context): Single<Boolean> {
        return isFeedRouletteEnabled()
            .subscribeOn(e_2.c)
            .observeOn(c_2.a())
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)
                buzzRouletteLaunch(context)
            }
            .doOnError { throwable -> BuzzLog.e(TAG, "Fail to get isFeedRouletteEnabled: $throwable") }
    }

    fun buzzRouletteLaunch(context: Context): g0_2<Boolean> {
        return buzzRoulette.launch(context)
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return buzzAdBenefitRemoteConfigService.isFeedRouletteEnabled()
    }

    fun setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled: Boolean) {
        buzzRoulette.setZenvitecEnabled(isFeedRouletteEnabled)
    }

    /**
     * Runs three steps in order, each one waiting for the last. First it fetches the external
     * profile for the unit. Then it stores that profile on the game together with the user's adId.
     * Finally it follows the same flag-and-launch sequence as rouletteLaunch.
     */
    fun setRouletteProfileUserAndLaunch(
        context: Context,
        profile: UserProfile,
        unitId: String,
    ): Single<Boolean> {
        return getExternalProfile(unitId)
            .subscribeOn(e_2.c)
            .observeOn(c_2.a())
            .flatMap { externalProfile ->
                setBuzzRouletteProfile(externalProfile, profile.adId)
                isFeedRouletteEnabled()
            }
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)
                buzzRouletteLaunch(context)
            }
            .doOnError { throwable ->
                BuzzLog.e(
                    TAG,
                    "Fail to setRouletteProfileUserAndLaunch: $throwable"
                )
            }
    }

    fun getExternalProfile(unitId: String): Single<ExternalProfile> {
        return getExternalProfileUseCase.execute(unitId)
    }

    fun setBuzzRouletteProfile(
        externalProfile: ExternalProfile,
        adId: String,
    ) {
        buzzRoulette.setProfile(externalProfile, adId)
    }

    fun initBuzzRoulette() {
        // An Android context's applicationContext is the Application, so this cast holds.
        buzzRoulette.init((context.applicationContext as Application), appId)
        // The current user profile is also passed at registration time; the receiver below reads
        // the profile again when the broadcast arrives.
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent,
                ) {
                    val userProfile = BuzzAdBenefit.getInstance().core.getUserProfile()
                    // If there is no user id, the receiver returns without fetching anything.
                    if (TextUtils.isEmpty(userProfile.userId)) {
                        return
                    }
                    // adId is captured here and used when the profile fetch completes, even if the
                    // user profile changes in the meantime.
                    val adId = userProfile.adId
                    val currentFeedConfig = feedConfig

                    // Fetch the external profile once the session is ready, if the roulette has none yet
                    if (!buzzRoulette.isProfileSet() && currentFeedConfig != null) {
                        // Failures here are only logged at debug level and no listener hears of
                        // them. The game stays without a profile until a later broadcast or
                        // availability check sets one.
                        disposables.b(
                            getExternalProfileUseCase.execute(currentFeedConfig.unitId)
                                .subscribeOn(e_2.c)
                                .observeOn(c_2.a())
                                .subscribe(
                                    { externalProfile -> setBuzzRouletteProfile(externalProfile, adId) },
                                    { t -> BuzzLog.d("onFinishSession()", t.message) },
                                ),
                        )
                    }
                }
            },
            BuzzAdBenefit.getInstance().core.getUserProfile(),
        )
    }

    companion object {
        const val TAG = "BuzzAdBenefitRoulette"
    }
}
