/*
 * Takes the menu badge count directly from the SdkFeedGame's notificationCount Single and passes
 * its value or error straight to the subscriber.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette

import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

import io.reactivex.Single

class RouletteGetNotificationCountUseCase(
        private val buzzRoulette: SdkFeedGame
): GetNotificationCountUseCase {
    override fun execute(): Single<Int> {
        return buzzRoulette.notificationCount
    }
}
