/*
 * Preloads feed ads once the privacy policy allows ad allocation, and uses the preloading flag to
 * refuse overlapping runs. preload gets the remote config from FeedRemoteConfigService, asks
 * FeedItemLoaderManager for the loaders that config describes and calls preload on each one.
 * judgePreloadResult merges those per-loader results and throws the first AdError it collects. The
 * flag is set before the work is built and cleared only in the block attached at the end.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog

import dh.e_2

import gg.b_2

import pg.d_2
import pg.o_2

import qg.o0_2

import ug.i_2
import ug.k_2

class PreloaderUseCase(
    var feedConfig: FeedConfig,
    var privacyPolicyManager: PrivacyPolicyManager,
    var feedRemoteConfigService: FeedRemoteConfigService,
    var feedItemLoaderManager: FeedItemLoaderManager
) {

    /**
     * A call made while this is true fails with WAITING_FOR_RESPONSE.
     */
    internal var preloading: Boolean = false

    fun preload(): b_2 {
        // The privacy check runs first, so a call without consent fails even during a running
        // preload and leaves the flag untouched.
        if (!privacyPolicyManager.canAllocateAd()){
            BuzzLog.w(TAG,"Fail to preload:Privacy Policy is not accepted.")
            return pg.b_2(AdError(IllegalStateException("Failed to Load ads: Privacy Policy is not accepted.")), 1)
        }
        if (preloading) {
            BuzzLog.w(TAG, "Fail to preload: Already preloading")
            return pg.b_2(AdError(AdError.AdErrorType.WAITING_FOR_RESPONSE), 1)
        }
        // Set before the config request is built; only the closing block resets it.
        preloading = true
        val feedRemoteConfig = feedRemoteConfigService.getFeedRemoteConfig()
            .o(e_2.c)
            .j(hg.c_2.a())
        val remoteConfig = i_2(feedRemoteConfig, { it }, 0)
        // preload every feed item loader for the received config
        val preloadResult = d_2(3, remoteConfig) {
            val feedItemLoaders =
                feedItemLoaderManager.getPreloadFeedItemLoaders(
                    feedConfig.feedUnitId,
                    feedItemReloadConfigText = it.feedContent.feedItemReloadConfig,
                    feedItemPreloadConfigText = it.feedContent.feedItemPreloadConfig,
                    preload = it.app.preload,
                )
            // The results of all loaders are judged together, so an AdError from any one of them
            // fails the combined result.
            judgePreloadResult(feedItemLoaders.map { it.preload() })
        }
        return d_2(0, preloadResult) {
            preloading = false
        }
    }

    fun judgePreloadResult(results: List<b_2>): b_2 {
        // each result becomes a single that emits its error instead of failing
        val outcomes = results.map { completable ->
            o_2(completable.b(ug.c_2({ Unit }, 0)), { error: Throwable -> error }, null, 3)
        }
        // Any value that is not an AdError is dropped, so only AdError results can fail the
        // combined result.
        val errors = o0_2(3, outcomes) { values: Array<Any> ->
            values.filterIsInstance<AdError>()
        }
        return pg.b_2(k_2(errors, { adErrors: List<AdError> ->
            if (adErrors.isNotEmpty()) {
                // With several errors only the first in the collected list is thrown; the others
                // are lost.
                throw adErrors.first()
            }
        }, 1), 4)
    }

    companion object {
        private const val TAG = "PreloaderUseCase"
    }
}
