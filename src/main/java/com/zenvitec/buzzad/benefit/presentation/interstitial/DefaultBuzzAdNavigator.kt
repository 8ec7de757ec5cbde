package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Opens the feed full screen, telling it the user came from an interstitial.
 */
class DefaultBuzzAdNavigator : BuzzAdNavigator {
    override fun openFeed(context: Context, feedConfig: UnitConfig) {
        val intent = FeedHandler.getFeedIntent(context, feedConfig as FeedConfig, EntryPoint(EntryPoint.Type.INTERSTITIAL))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
