/*
 * Runs in a fixed order: the opt-in check, then the preload, then the show from the preload's
 * callback. Showing therefore always waits for the preload to finish or fail, and the call itself
 * returns before the pop appears.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.lib.BuzzLog

/**
 * Turns the pop on (tracking ENABLE the first time), preloads its feed and shows it; when the
 * preload fails the pop is shown all the same, without a preview of the feed.
 */
internal class PreloadAndShowPopUseCase(
    private val feedHandler: FeedHandler,
    private val showPopUseCase: ShowPopUseCase,
    private val popEventTracker: PopEventTracker,
    private val popOptInManager: BuzzAdPopOptInManager,
) {
    fun execute() {
        // ENABLE is tracked only on the change from disabled to enabled, so repeated calls on an
        // enabled pop send no event.
        if (!popOptInManager.isPopEnabled()) {
            popOptInManager.enablePop()
            popEventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP)
        }
        feedHandler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                // Showing happens inside the callback, after the feed handler has loaded what
                // ShowPopUseCase reads.
                showPopUseCase.showPop()
            }

            override fun onError(adError: AdError) {
                BuzzLog.d(TAG, "preload failed: ${adError.message}")
                // Same call as on success, so the pop still appears after a failed preload.
                showPopUseCase.showPop()
            }
        })
    }

    companion object {
        private const val TAG = "PreloadAndShowPopUseCase"
    }
}
