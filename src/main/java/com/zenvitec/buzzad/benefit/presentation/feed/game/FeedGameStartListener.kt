/*
 * Callback of SdkFeedGame.start, telling whether starting the game worked.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

interface FeedGameStartListener {
    fun onSuccess()

    fun onFailure()
}
