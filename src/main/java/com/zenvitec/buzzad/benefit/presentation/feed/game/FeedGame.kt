/*
 * Declares what a feed game exposes: flags for whether the profile is set and the game is
 * available, starting it from an Activity, launching it with a Boolean result, and reading or
 * configuring roulette notifications.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.content.Context
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import gg.Single

interface FeedGame {
    val isProfileSet: Boolean
    val isAvailable: Boolean

    fun getNotificationStatus(): Boolean

    /**
     * Start game
     */
    fun start(activity: Activity, feedGameStartListener: FeedGameStartListener? = null)

    fun launch(context: Context): Single<Boolean>

    fun getNotificationCount(): Single<Int>

    /**
     * Unlike getNotificationStatus, which returns at once, this reports its outcome through the
     * listener.
     */
    fun setNotificationStatus(context: Context, useNotification: Boolean, listener: RouletteNotificationStatusListener)

    fun setNotificationServiceConfig(config: RouletteNotificationServiceConfig)

    fun setNotificationAction(action: RouletteNotificationAction)
}
