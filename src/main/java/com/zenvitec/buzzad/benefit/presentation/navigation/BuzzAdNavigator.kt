package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context
import com.zenvitec.buzzad.benefit.config.UnitConfig

/**
 * Opens the feed for a feed config (a native ad's "more" link, the interstitial's feed link).
 */
interface BuzzAdNavigator {
    fun openFeed(context: Context, feedConfig: UnitConfig)
}
