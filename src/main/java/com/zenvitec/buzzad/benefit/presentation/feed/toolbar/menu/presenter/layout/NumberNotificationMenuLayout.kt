/*
 * Shows a numeric badge. Counts from 1 to 9 appear as digits, larger counts switch to a separate
 * nine-plus image, and zero or below hides the whole badge container.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.view.View

class NumberNotificationMenuLayout(
        context: Context,
        val iconResId: Int,
        val tintResId: Int?
) : MenuLayout(context, iconResId, tintResId) {
    override fun updateNotificationBadge(count: Int) {
        if (count > 0) {
            countNotificationBadgeLayout.visibility = View.VISIBLE
            // For example, 12 shows the nine-plus image and hides the text, while 9 shows the text
            // "9" and hides the image.
            if (count > 9) {
                countNotificationBadgeNinePlus.visibility = View.VISIBLE
                countNotificationBadge.visibility = View.GONE
            } else {
                countNotificationBadgeNinePlus.visibility = View.GONE
                countNotificationBadge.visibility = View.VISIBLE
                countNotificationBadge.text = count.toString()
            }
        } else {
            countNotificationBadgeLayout.visibility = View.GONE
        }
    }
}
