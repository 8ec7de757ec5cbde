/*
 * Connects one menu layout to one count source. updateNotificationBadge subscribes to the count
 * Single and passes each result to the layout's badge, and any error is turned into
 * HIDE_BADGE_COUNT.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.usecase.GetNotificationCountUseCase

class DefaultToolbarMenu(
        private val menuLayout: MenuLayout,
        private val getNotificationCountUseCase: GetNotificationCountUseCase
) : ToolbarMenu {
    override val layout: MenuLayout
        get() = menuLayout

    override fun updateNotificationBadge() {
        getNotificationCountUseCase.execute().subscribe(
            {
                layout.updateNotificationBadge(it)
            },
            {
                // Zero hides the badge in both counting layouts, since each shows a badge only for
                // counts above zero.
                layout.updateNotificationBadge(MenuLayout.HIDE_BADGE_COUNT)
            }
        )
    }
}
