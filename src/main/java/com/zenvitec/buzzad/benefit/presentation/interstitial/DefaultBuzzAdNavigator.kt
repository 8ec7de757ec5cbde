/*
 * A navigator that looks up the app's FeedConfig each time it is used and opens that feed. It does
 * nothing when no feed unit is configured.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Opens the app's feed full screen, telling it the user came from an interstitial.
 */
class DefaultBuzzAdNavigator : BuzzAdNavigator() {
    /**
     * Every instance starts with an INTERSTITIAL entry point, set before any open call.
     */
    init {
        entryPoint = EntryPoint(EntryPoint.Type.INTERSTITIAL)
    }

    /**
     * Read from the global config on every access, not cached, so a config registered after
     * construction is still found.
     */
    private val feedConfig: FeedConfig?
        get() = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)

    /**
     * Empty when no FeedConfig exists.
     */
    override fun getUnitId(): String = feedConfig?.unitId.orEmpty()

    override fun open(context: Context) {
        feedConfig?.let { openFeed(context, it) }
    }
}
