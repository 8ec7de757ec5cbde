/*
 * Each callback gets a Context, an anchor view, whether the reward arrived and its amount;
 * DefaultPopFeedbackHandler answers both with a toast.
 */
package com.zenvitec.buzzad.benefit.pop.feedback

import android.content.Context
import android.view.View

/**
 * Tells the user about a reward earned in the pop: for a native ad, and for opening the feed.
 */
interface PopFeedbackHandler {
    fun notifyNativeAdReward(context: Context, rewardAnchorView: View, isRewardReceived: Boolean, rewardAmount: Int)

    fun notifyFeedLaunchReward(context: Context, rewardAnchorView: View, isRewardReceived: Boolean, rewardAmount: Int)
}
