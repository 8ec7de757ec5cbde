/*
 * Adds menus to the feed toolbar contract. The holder gets its menus from a factory, reports each
 * tap by MenuType to one listener and redraws its badges on request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

/**
 * A feed toolbar whose menus (roulette, settings, inquiry) come from a [FeedToolbarMenuFactory] and
 * carry notification badges.
 */
interface BuzzToolbarHolder : FeedToolbarHolder {
    /**
     * A fun interface, so a caller can pass a lambda that takes the tapped MenuType.
     */
    fun interface MenuClickListener {
        fun onClick(type: MenuType)
    }

    fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory)

    fun setToolbarMenuClickListener(toolbarMenuClickListener: MenuClickListener)

    fun updateNotificationBadges()
}
