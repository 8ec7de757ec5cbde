/*
 * One toolbar menu: the layout that displays it, and a method that redraws its notification badge
 * when asked.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

/** A toolbar menu: its layout, and its badge refreshed from its count. */
interface ToolbarMenu {
    val layout: MenuLayout

    fun updateNotificationBadge()
}
