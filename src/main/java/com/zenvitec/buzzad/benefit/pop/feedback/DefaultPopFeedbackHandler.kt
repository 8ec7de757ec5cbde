/*
 * Sends both reward callbacks to one private method, so native-ad rewards and feed-launch rewards
 * look the same. A subclass can override either callback.
 */
package com.zenvitec.buzzad.benefit.pop.feedback

import android.content.Context
import android.view.View
import android.widget.Toast
import com.zenvitec.buzzad.benefit.pop.R

/**
 * Shows a received reward as a short toast ("+N"); a reward not received shows nothing.
 */
open class DefaultPopFeedbackHandler : PopFeedbackHandler {
    override fun notifyNativeAdReward(context: Context, rewardAnchorView: View, isRewardReceived: Boolean, rewardAmount: Int) {
        showReward(context, isRewardReceived, rewardAmount)
    }

    override fun notifyFeedLaunchReward(context: Context, rewardAnchorView: View, isRewardReceived: Boolean, rewardAmount: Int) {
        showReward(context, isRewardReceived, rewardAmount)
    }

    private fun showReward(context: Context, isRewardReceived: Boolean, rewardAmount: Int) {
        // Both conditions must hold: a received reward of 0 shows nothing, while a received 30
        // shows bz_pop_feedback_reward formatted with 30.
        if (isRewardReceived && rewardAmount > 0) {
            Toast.makeText(context, context.getString(R.string.bz_pop_feedback_reward, rewardAmount), Toast.LENGTH_SHORT).show()
        }
    }
}
