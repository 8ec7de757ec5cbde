/*
 * Supplies the benefit feed's header view and passes the feed's total reward on to MainActivity.
 * onCreateView inflates the same header layout for any context. Only a MainActivity context is
 * stored in activity, which onBindView uses later; with any other context the reward is only
 * logged.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    /**
     * Set only by onCreateView and left null when the header was created from a context other than
     * MainActivity.
     */
    internal var activity: MainActivity? = null

    override fun onCreateView(context: Context, parent: ViewGroup?): View = if (context is MainActivity) {
        this.activity = context
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.avtcb_ly_component_feed_header, parent, false)
    } else {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.avtcb_ly_component_feed_header, parent, false)
    }

    override fun onDestroyView() {
    }

    /**
     * Converts the reward with getRewardExchangeCash before passing it on; a null activity makes
     * the safe call skip the forward.
     */
    override fun onBindView(view: View, reward: Int) {
        LogTracer.i { "CustomFeedHeaderViewAdapter -> onBindView : $reward" }
        this.activity?.feedTotalReward(cashReward = ZenviTecBenefitHelper.getRewardExchangeCash(reward))
    }
}
