/*
 * The same create-then-bind pattern as the header adapter: make the toast's view, then write the
 * granted reward into it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Makes the toast the feed shows when its base (visit) reward was given. */
interface BaseRewardNotificationAdapter {
    fun onCreateView(context: Context, parent: ViewGroup): View

    fun onBindView(view: View, reward: Int)
}
