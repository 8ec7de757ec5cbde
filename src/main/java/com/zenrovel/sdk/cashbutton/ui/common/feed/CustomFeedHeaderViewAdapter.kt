/*
 * Makes the feed header a padded TextView and, on each bind, writes the feed's remaining reward as
 * cash text, then passes that same cash string to every FeedMainFragment in the hosting activity's
 * fragment manager.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

/**
 * The feed's header in the cash button's feed (ZenviTecHelper.getFeedConfig): the cash the feed's ads
 * still give, which the feed tab (FeedMainFragment) also shows in its own header.
 */
internal class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    override fun onCreateView(context: Context, parent: ViewGroup): View = TextView(context).apply {
        // 12 dp in pixels, e.g. 24 px at density 2.0; toInt() drops any fraction.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextColor(context.getColor(R.color.avt_theme_212121))
    }

    /**
     * Casts to TextView, so it needs the view made by onCreateView; with a context that is not a
     * FragmentActivity, only the header text is set.
     */
    override fun onBindView(view: View, reward: Int) {
        val cash = ZenviTecHelper.getRewardExchangeCashToString(reward)
        (view as TextView).text = view.context.getString(R.string.zenrovel_string_feed_header_total_reward, cash).inAppPointName
        (view.context as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<FeedMainFragment>()
            ?.forEach { it.feedTotalReward(cash) }
    }

    override fun onDestroyView() {
    }
}
