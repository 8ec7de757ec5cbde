/*
 * Base of the objects that open a unit's feed. Subclasses say which unit and how to open it, and
 * the entry point they carry is passed on to any feed they start.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

/**
 * Opens a unit's feed (BuzzAdFeed.createFeedNavigator; a native ad's "more" link, the
 * interstitial's feed link), telling the feed where it was entered from ([entryPoint]).
 */
abstract class BuzzAdNavigator {
    var entryPoint: EntryPoint? = null

    abstract fun getUnitId(): String

    abstract fun open(context: Context)

    /** Opens the feed of another feed config, with this navigator's entry point. */
    open fun openFeed(context: Context, feedConfig: UnitConfig) {
        // feedConfig must be a FeedConfig; any other UnitConfig throws ClassCastException here. A
        // null entryPoint is passed on as is.
        FeedHandler(feedConfig as FeedConfig).startFeedActivity(context, entryPoint)
    }
}
