/*
 * Adapts the roulette's start callback to the feed game listener, mapping onStarted to onSuccess
 * and onFailed to onFailure.
 */
package com.zenvitec.buzzad.benefit.interactor

import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzroulette.BuzzRouletteStartCallback

/**
 * Hands the roulette's start result to the feed's listener (when there is one).
 */
internal class BuzzRouletteStartListener(private val listener: FeedGameStartListener?) : BuzzRouletteStartCallback {
    override fun onStarted() {
        // With a null listener, both outcomes are dropped silently.
        listener?.onSuccess()
    }

    override fun onFailed() {
        listener?.onFailure()
    }
}
