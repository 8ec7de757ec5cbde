package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.content.Context
import io.reactivex.Single

/**
 * The game (roulette) a feed offers from its toolbar, as the feed and the Pop use it.
 */
interface SdkFeedGame {
    /** The game's module is part of the app. */
    val isIntegrated: Boolean

    val isAvailable: Boolean

    val isProfileSet: Boolean

    /** The tickets (or other counts) the toolbar badge shows. */
    val notificationCount: Single<Int>

    /** Emits whether the game can be played now. */
    fun launch(context: Context): Single<Boolean>

    fun start(activity: Activity, listener: FeedGameStartListener?)
}
