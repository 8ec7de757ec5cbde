/*
 * Lifecycle of a custom header: onCreateView makes the view, onBindView writes a reward into it,
 * and onDestroyView lets the adapter let go of it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Makes the header shown above the feed's list (FeedConfig.feedHeaderViewAdapterClass).
 */
interface FeedHeaderViewAdapter {
    fun onCreateView(context: Context, parent: ViewGroup): View

    /** [reward] is the reward the feed's ads can still give. */
    fun onBindView(view: View, reward: Int)

    fun onDestroyView()
}
