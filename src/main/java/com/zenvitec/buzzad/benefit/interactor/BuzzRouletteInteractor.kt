/*
 * Routes feed-game calls to the optional BuzzRoulette module when its classes can be loaded, and
 * otherwise to a stub that does nothing. getBuzzRoulette runs a classpath probe and returns one of
 * two SdkFeedGame implementations. The integrated variant converts this SDK's types (profile,
 * notification action, service config, status listener) into BuzzRoulette's own types and forwards
 * to BuzzRoulette's static API. The stub reports itself as unavailable and not integrated, with
 * zero notifications and a false launch result. Both are built by getters, so this object holds no
 * state of its own.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.roulette.RouletteBIEventListener
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import com.zenvitec.buzzroulette.BuzzRoulette
import com.zenvitec.buzzroulette.BuzzRouletteNotificationAction
import com.zenvitec.buzzroulette.BuzzRouletteNotificationServiceConfig
import com.zenvitec.buzzroulette.BuzzRouletteNotificationStatusListener
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

internal object BuzzRouletteInteractor {
    @JvmStatic
    fun getBuzzRoulette(): SdkFeedGame {
        // Probes the classpath on every call rather than caching the result, and each call also
        // yields a fresh wrapper from the chosen getter.
        return if (isBuzzRouletteIntegrated()) integratedBuzzRoulette
        else noOpBuzzRoulette
    }

    // Checks whether the BuzzRoulette module is present on the classpath.
    private fun isBuzzRouletteIntegrated(): Boolean {
        // Both classes must load; a failure on either, including an Error such as
        // NoClassDefFoundError (covered by catching Throwable), counts as not integrated.
        return try {
            Class.forName(com.zenvitec.buzzroulette.BuildConfig::class.java.name)
            Class.forName(com.zenvitec.buzzroulette.BuzzRoulette::class.java.name)
            true
        } catch (e: Throwable) {
            BuzzLog.d(BuzzRouletteInteractor::class.java.name, "BuzzRoulette not integrated")
            false
        }
    }

    /**
     * A getter, not a stored property: each access builds a new anonymous wrapper that only
     * forwards to BuzzRoulette.
     */
    private val integratedBuzzRoulette: SdkFeedGame
        get() = object : SdkFeedGame {
            // This count and the flags below are read from BuzzRoulette on every access, never
            // cached here.
            override val notificationCount: Single<Int>
                get() = BuzzRoulette.getAvailableTicketCount()
            override val isAvailable: Boolean
                get() = BuzzRoulette.isAvailable()
            override val isIntegrated: Boolean
                get() = true
            override val isProfileSet: Boolean
                get() = BuzzRoulette.isProfileSet()
            override val notificationStatus: Boolean
                get() = BuzzRoulette.getNotificationStatus()

            override fun init(application: Application, appId: String) {
                BuzzRoulette.initialize(application, appId)
            }

            // The BI event listener is not passed on; this overload behaves exactly like the
            // two-argument init.
            override fun init(
                application: Application,
                appId: String,
                rouletteBIEventListener: RouletteBIEventListener
            ) {
                init(application, appId)
            }

            override fun setZenvitecEnabled(isEnable: Boolean) {
                BuzzRoulette.setZenvitecEnabled(isEnable)
            }

            // Only externalId and extra reach BuzzRoulette, and appKey is not used. extra goes as
            // its JSON text, e.g. an object with a=1 becomes {"a":1}.
            override fun setProfile(externalProfile: ExternalProfile, adid: String) {
                BuzzRoulette.setProfile(
                    externalProfile.externalId,
                    adid,
                    externalProfile.extra.toString()
                )
            }

            override fun setNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
                // A null action is forwarded as null rather than wrapped in an adapter.
                if (rouletteNotificationAction == null) {
                    BuzzRoulette.setNotificationAction(null)
                } else {
                    // The adapter returns whatever the caller's onNotificationClick returns for
                    // the same activity.
                    val mappedListener = object : BuzzRouletteNotificationAction {
                        override fun onNotificationClick(activity: Activity): Boolean {
                            return rouletteNotificationAction.onNotificationClick(activity)
                        }
                    }
                    BuzzRoulette.setNotificationAction(mappedListener)
                }
            }

            override fun setNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
                // The two config classes are distinct types, so the five values are copied one by
                // one into a new BuzzRoulette config.
                val mappedConfig = BuzzRouletteNotificationServiceConfig().apply {
                    channelName = rouletteNotificationServiceConfig.channelName
                    text = rouletteNotificationServiceConfig.text
                    title = rouletteNotificationServiceConfig.title
                    largeIconResourceId = rouletteNotificationServiceConfig.largeIconResourceId
                    smallIconResourceId = rouletteNotificationServiceConfig.smallIconResourceId
                }
                BuzzRoulette.setNotificationServiceConfig(mappedConfig)
            }

            override fun setNotificationStatus(
                context: Context,
                on: Boolean,
                rouletteNotificationStatusListener: RouletteNotificationStatusListener
            ) {
                // Passes every status callback (active flag, status code, message) unchanged to
                // the caller's listener.
                val mappedListener = object : BuzzRouletteNotificationStatusListener {
                    override fun onStatus(isActive: Boolean, status: Int, message: String) {
                        rouletteNotificationStatusListener.onStatus(isActive, status, message)
                    }
                }
                BuzzRoulette.setNotificationStatus(context, on, mappedListener)
            }

            override fun launch(context: Context): Single<Boolean> {
                // BuzzRoulette's Single is returned directly; the stub instead returns false.
                return BuzzRoulette.launch(context)
            }

            override fun start(activity: Activity, listener: FeedGameStartListener?) {
                // The nullable listener is wrapped in a BuzzRouletteStartListener before reaching
                // BuzzRoulette.start.
                BuzzRoulette.start(activity, BuzzRouletteStartListener(listener))
            }
        }

    /**
     * Stub used when the module cannot be loaded: every init and setter does nothing and every
     * flag reads false. Callers can therefore use the returned object without null checks.
     */
    private val noOpBuzzRoulette: SdkFeedGame
        get() = object : SdkFeedGame {
            override val isAvailable: Boolean
                get() = false
            override val isIntegrated: Boolean
                get() = false
            // Emits 0 at once, matching the integrated type without touching BuzzRoulette.
            override val notificationCount: Single<Int>
                get() = Single.just(0)
            override val isProfileSet: Boolean
                get() = false
            override val notificationStatus: Boolean
                get() = false

            override fun init(application: Application, appId: String) {
            }

            override fun init(
                application: Application,
                appId: String,
                rouletteBIEventListener: RouletteBIEventListener
            ) {
            }

            override fun setZenvitecEnabled(isEnable: Boolean) {
            }

            override fun setProfile(externalProfile: ExternalProfile, adid: String) {
            }

            override fun setNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
            }

            override fun setNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
            }

            override fun setNotificationStatus(
                context: Context,
                on: Boolean,
                rouletteNotificationStatusListener: RouletteNotificationStatusListener
            ) {
            }

            override fun launch(context: Context): Single<Boolean> {
                // Launch reports false so callers see that nothing was started.
                return Single.just(false)
            }

            override fun start(activity: Activity, listener: FeedGameStartListener?) {
            }
        }
}
