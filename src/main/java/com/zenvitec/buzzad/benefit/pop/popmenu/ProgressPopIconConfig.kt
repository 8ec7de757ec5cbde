/*
 * Holds five resolved values for a ProgressPopIcon. The private constructor leaves the Builder as
 * the only way to make one, and the Builder fills its defaults from the context's resources.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * Looks of a ProgressPopIcon: its icon and tint, the background and the progress ring's colours.
 */
class ProgressPopIconConfig private constructor(
    @DrawableRes val defaultIconResId: Int,
    @ColorInt val defaultIconTintColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val progressColor: Int,
    @ColorInt val progressGuideColor: Int,
) {
    class Builder(private val context: Context) {
        private var defaultIconResId = R.drawable.bz_pop_ic_icon
        /**
         * The defaults are resolved to colour ints when the Builder is made, so the built config
         * holds fixed values.
         */
        private var defaultIconTintColor = ContextCompat.getColor(context, android.R.color.white)
        private var backgroundColor = ContextCompat.getColor(context, R.color.bz_pop_icon_background)
        private var progressColor = ContextCompat.getColor(context, android.R.color.white)
        private var progressGuideColor = ContextCompat.getColor(context, R.color.bzv_gray_light)

        fun defaultIconResId(@DrawableRes resId: Int) = apply { defaultIconResId = resId }

        /**
         * Takes a colour resource id and resolves it at once. backgroundColor alone takes a ready
         * colour int, so each setter needs its own kind of value.
         */
        fun defaultIconTintColor(@ColorRes colorResId: Int) = apply { defaultIconTintColor = ContextCompat.getColor(context, colorResId) }

        fun backgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

        fun progressColor(@ColorRes colorResId: Int) = apply { progressColor = ContextCompat.getColor(context, colorResId) }

        fun progressGuideColor(@ColorRes colorResId: Int) = apply { progressGuideColor = ContextCompat.getColor(context, colorResId) }

        /**
         * Copies the current values, so later setter calls don't change a config that was already
         * built.
         */
        fun build() = ProgressPopIconConfig(defaultIconResId, defaultIconTintColor, backgroundColor, progressColor, progressGuideColor)
    }
}
