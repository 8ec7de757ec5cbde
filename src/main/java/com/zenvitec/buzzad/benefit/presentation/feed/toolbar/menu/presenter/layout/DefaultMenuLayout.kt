/*
 * Menu item whose badge update does nothing, so it shows only its icon whatever count it receives.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context

class DefaultMenuLayout @JvmOverloads constructor(context: Context, iconResId: Int, tintResId: Int? = null) : MenuLayout(context, iconResId, tintResId) {
    override fun updateNotificationBadge(count: Int) {}
}
