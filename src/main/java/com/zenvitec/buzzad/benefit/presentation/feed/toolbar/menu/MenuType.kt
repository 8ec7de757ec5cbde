/*
 * Names the three feed toolbar menus; menu factories and click listeners both take it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

/** The menus of the feed toolbar. */
enum class MenuType {
    ROULETTE,
    SETTINGS,
    INQUIRY,
}
