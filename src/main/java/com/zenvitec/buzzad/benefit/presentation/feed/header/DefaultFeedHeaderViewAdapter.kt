/*
 * Builds one TextView for the header in onCreateView and only rewrites its text in onBindView. The
 * view is therefore made once and can be bound again with a new reward.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The feed's default header: the reward the listed ads can still give.
 */
class DefaultFeedHeaderViewAdapter : FeedHeaderViewAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup): View =
        TextView(context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.bzv_space_16)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            textSize = 18f
        }

    /**
     * The cast relies on the view coming from this adapter's onCreateView. The reward is the
     * format argument of the header string.
     */
    override fun onBindView(view: View, reward: Int) {
        (view as TextView).text = view.context.getString(R.string.bz_feed_header_reward, reward)
    }

    /**
     * Nothing to release: the header keeps no listeners or other resources.
     */
    override fun onDestroyView() {}
}
