/*
 * Shows a plain dot badge for any positive count. For zero or negative counts it sets the dot to
 * GONE, removing it from the layout.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.view.View

class NotificationMenuLayout(
        context: Context,
        val iconResId: Int,
        val tintResId: Int?
) : MenuLayout(context, iconResId, tintResId) {
    override fun updateNotificationBadge(count: Int) {
        if (count > 0) {
            notificationBadge.visibility = View.VISIBLE
        } else {
            notificationBadge.visibility = View.GONE
        }
    }
}
