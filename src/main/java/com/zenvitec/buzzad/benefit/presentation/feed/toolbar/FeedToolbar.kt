/*
 * Custom toolbar view that inflates its layout into itself. It offers setters for the title, the
 * icon and its tint, and a container that right-side menu buttons are appended to.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

internal class FeedToolbar
    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attr, defStyleAttr) {
        // Inflating with this as root attaches the layout as children and returns this
        // FrameLayout, so the lookups below search those children.
        val root: View = View.inflate(context, R.layout.bz_view_feed_toolbar_default, this)
        private val titleText: TextView = root.findViewById(R.id.textTitle)
        private val iconImage: ImageView = root.findViewById(R.id.imageIcon)
        private val rightMenuContainer: LinearLayout = root.findViewById(R.id.toolbarRightMenuLayout)

        fun setTitle(text: String) {
            titleText.text = text
        }

        fun setIconResource(
            resourceId: Int,
        ) {
            iconImage.setImageResource(resourceId)
            // Forced to VISIBLE whenever an image is set.
            iconImage.visibility = View.VISIBLE
        }

        fun addRightMenuButton(menuLayout: MenuLayout) {
            // Each call appends; adding a view that already has a parent throws
            // IllegalStateException.
            rightMenuContainer.addView(menuLayout)
        }

        fun setIconTint(
            color: Int,
        ) {
            // A single-color ColorStateList gives every view state the same tint.
            ImageViewCompat.setImageTintList(iconImage, ColorStateList.valueOf(color))
        }
    }
