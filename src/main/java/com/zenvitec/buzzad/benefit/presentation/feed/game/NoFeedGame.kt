/*
 * A null-object SdkFeedGame. Every property is a constant and launch answers false at once, so
 * feed code can use the game without checking whether one exists. It also inherits the interface's
 * empty setup methods.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.content.Context
import io.reactivex.Single

/**
 * The feed's game when no game module (the roulette library) is part of the app: not integrated,
 * never available, no tickets; start does nothing.
 */
internal object NoFeedGame : SdkFeedGame {
    override val isIntegrated: Boolean = false
    override val isAvailable: Boolean = false
    override val isProfileSet: Boolean = false
    /**
     * This is a getter, not a stored value, so each read makes a fresh Single of 0.
     */
    override val notificationCount: Single<Int>
        get() = Single.just(0)

    override fun launch(context: Context): Single<Boolean> = Single.just(false)

    override fun start(activity: Activity, listener: FeedGameStartListener?) {}
}
