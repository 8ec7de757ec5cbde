/*
 * Interface between the feed and a game module. The abstract members report whether the game is
 * present, usable and has a profile, give the badge count, and check or start the game. The setup
 * members below have empty default bodies, so an implementation without a game module, such as
 * NoFeedGame, need not override any of them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.roulette.RouletteBIEventListener
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import io.reactivex.Single

/**
 * The game (roulette) a feed offers from its toolbar, as the feed and the Pop use it.
 */
interface SdkFeedGame {
    /** The game's module is part of the app. */
    val isIntegrated: Boolean

    /**
     * Read directly, unlike launch, which answers asynchronously. NoFeedGame gives false here and
     * for isProfileSet.
     */
    val isAvailable: Boolean

    val isProfileSet: Boolean

    /** The tickets (or other counts) the toolbar badge shows. */
    val notificationCount: Single<Int>

    /** Emits whether the game can be played now. */
    fun launch(context: Context): Single<Boolean>

    /**
     * The listener is nullable, so a caller may start the game without hearing the outcome.
     * NoFeedGame never calls it.
     */
    fun start(activity: Activity, listener: FeedGameStartListener?)

    // what the roulette's integration (BuzzRouletteInteractor) also sets up; a game
    // without a roulette module does nothing with it

    /** The game's reminder notification is on. */
    val notificationStatus: Boolean
        get() = false

    /**
     * There are two init overloads, and the second also takes a listener for the roulette's
     * events. The default bodies ignore both.
     */
    fun init(application: Application, appId: String) {}

    fun init(application: Application, appId: String, rouletteBIEventListener: RouletteBIEventListener) {}

    fun setZenvitecEnabled(isEnable: Boolean) {}

    fun setProfile(externalProfile: ExternalProfile, adid: String) {}

    fun setNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {}

    fun setNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {}

    /**
     * The default body changes nothing and never calls the status listener.
     */
    fun setNotificationStatus(context: Context, on: Boolean, rouletteNotificationStatusListener: RouletteNotificationStatusListener) {}
}
