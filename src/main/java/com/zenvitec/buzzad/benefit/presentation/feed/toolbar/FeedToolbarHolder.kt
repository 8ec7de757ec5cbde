/*
 * Contract for the feed's toolbar: it builds the toolbar view for a unit, then hears when the feed
 * starts and when its total reward changes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.view.View

/**
 * Makes the toolbar a feed screen shows (FeedConfig.feedToolbarHolderClass) and hears of the feed.
 */
interface FeedToolbarHolder {
    fun getView(activity: Activity, unitId: String): View

    fun onFeedInit(activity: Activity)

    fun onTotalRewardUpdated(totalReward: Int)
}
