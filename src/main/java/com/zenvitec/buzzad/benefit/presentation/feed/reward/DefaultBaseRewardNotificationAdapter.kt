/*
 * Gives the default view for the base-reward notification. It inflates the layout without
 * attaching it to the parent. It then fills the title by formatting the caption string resource
 * with the reward amount.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.reward

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenvitec.buzzad.benefit.presentation.feed.R

import java.util.Locale

open class DefaultBaseRewardNotificationAdapter : BaseRewardNotificationAdapter {
    override fun onCreateView(context: Context, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.bz_view_feed_notification, parent, false)
    }

    override fun onBindView(view: View, reward: Int) {
        val textView = view.findViewById<TextView>(R.id.notificationTitle)
        // Locale.ROOT keeps the number formatting in the caption the same whatever the device
        // locale is.
        textView.text = String.format(
            Locale.ROOT,
            view.context.getString(R.string.bz_feed_base_reward_banner_notification_caption),
            reward
        )
    }
}
