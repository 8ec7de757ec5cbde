/*
 * Offers two kinds of badge per menu item: one that shows a count, and one that is only shown or
 * hidden.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

/** A feed toolbar of the pop whose menu items (potto, roulette, settings, inquiry) carry badges. */
interface PopToolbarHolder : FeedToolbarHolder {
    fun setCountNotificationBadgeVisibility(type: PopMenuItemType, count: Int)

    fun setNotificationBadgeVisibility(type: PopMenuItemType, visible: Boolean)
}
