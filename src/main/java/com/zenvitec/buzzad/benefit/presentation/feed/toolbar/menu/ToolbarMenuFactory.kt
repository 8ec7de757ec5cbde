/*
 * Maps each MenuType to a ToolbarMenu built with the given context, so one factory decides every
 * menu the toolbar can get.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

interface ToolbarMenuFactory {
    /** The menu of this type, or null when there is none. */
    fun create(context: Context, type: MenuType): ToolbarMenu?
}
