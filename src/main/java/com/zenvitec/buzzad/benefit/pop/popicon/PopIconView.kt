/*
 * Builds a fixed-size round FrameLayout with a centred ImageView. setTheme later fills the oval
 * background and sets the image, and subclasses reach the image through iconView.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The round pop icon: the theme's primary colour behind the icon image of the pop's state.
 */
open class PopIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    protected val iconView: ImageView = ImageView(context)

    init {
        val imageSize = resources.getDimensionPixelSize(R.dimen.bz_pop_icon_image_size)
        // The image is sized by bz_pop_icon_image_size and centred inside the bz_pop_icon_size
        // circle.
        addView(iconView, LayoutParams(imageSize, imageSize, Gravity.CENTER))
        // The oval has no colour until setTheme calls setColor on it.
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        // Set on the view itself so that it keeps this size when a parent adds it without params
        // of its own.
        layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size),
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size),
        )
    }

    /** Paints the background in the theme's primary colour and shows the theme's icon. */
    open fun setTheme(theme: BuzzAdPopTheme) {
        (background as? GradientDrawable)?.setColor(theme.colorPrimary(context))
        setIcon(theme.iconResId)
    }

    open fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageResource(iconResId)
    }
}
