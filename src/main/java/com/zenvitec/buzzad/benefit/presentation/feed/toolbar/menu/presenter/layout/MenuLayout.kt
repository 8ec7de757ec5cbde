/*
 * Builds a toolbar menu item by inflating a shared item view, setting and optionally tinting its
 * icon, then adding that view as its child. The badge views are looked up once and exposed, so
 * each subclass decides in updateNotificationBadge which of them to show for a given count. The
 * icon tint can later be forced with setTint, or applied with changeTint only when a tint is
 * already set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvitec.buzzad.benefit.presentation.feed.R

import androidx.core.widget.ImageViewCompat

abstract class MenuLayout(context: Context, iconResId: Int, tintResId: Int? = null) : RelativeLayout(context) {
    companion object {
        const val SHOW_BADGE_COUNT = 1
        /**
         * The counting subclasses treat 0 or any lower value as no badge.
         */
        const val HIDE_BADGE_COUNT = 0
    }

    /**
     * Inflated with no parent, so it appears only after init adds it with addView.
     */
    private val menuItemView: View = View.inflate(context, R.layout.bz_view_feed_toolbar_menu_item, null)
    val notificationBadge: ImageView = menuItemView.findViewById(R.id.notificationBadge)
    val countNotificationBadgeLayout: LinearLayout = menuItemView.findViewById(R.id.countNotificationBadgeLayout)
    val countNotificationBadgeNinePlus: ImageView = menuItemView.findViewById(R.id.countNotificationBadgeNinePlus)
    val countNotificationBadge: TextView = menuItemView.findViewById(R.id.countNotificationBadge)

    init {
        menuItemView.findViewById<ImageView>(R.id.menuIcon).also {
            it.setImageResource(iconResId)
            // With a null tintResId the icon keeps the drawable's own colours. Otherwise the value
            // is wrapped in a single-state ColorStateList.
            tintResId?.let { tintResId ->
                ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(tintResId))
            }
        }
        addView(menuItemView)
    }

    abstract fun updateNotificationBadge(count: Int)

    private fun getIcon(): ImageView {
        return menuItemView.findViewById(R.id.menuIcon)
    }

    // Only re-tints an icon that already carries a tint
    internal fun changeTint(tintResId: Int) {
        ImageViewCompat.getImageTintList(getIcon()) ?: return

        setTint(tintResId)
    }

    fun setTint(tintResId: Int) {
        ImageViewCompat.setImageTintList(getIcon(), ColorStateList.valueOf(tintResId))
    }

}
