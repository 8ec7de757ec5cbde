/*
 * Records a roulette show event when the game started from the feed dialog reports success;
 * failures are ignored.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener

internal class NavigateToRouletteListener(private val fragment: FeedBottomSheetDialogFragment) :
    FeedGameStartListener {
    /**
     * Reads the tracker from the dialog fragment, whose onAttach injected it.
     */
    override fun onSuccess() {
        fragment.feedEventTracker.trackEvent(
            FeedEventTracker.EventType.SHOW,
            FeedEventTracker.EventName.ROULETTE,
        )
    }

    override fun onFailure() {}
}
