/*
 * Shows one of two icons of a theme, chosen by isParticipated, and redraws whenever the flag or
 * the theme changes; the theme starts as the global one.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * The icon of a CTA: the theme's reward icon, or its participated icon once the ad was taken part in.
 */
class ParticipatableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var theme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme

    var isParticipated: Boolean = false
        set(value) {
            field = value
            render()
        }

    /**
     * theme and isParticipated are declared above this block, so both are already set when render
     * runs here; moved below it, render would read a theme not yet set.
     */
    init {
        render()
    }

    fun setTheme(theme: ZenvitecTheme<*>) {
        this.theme = theme
        render()
    }

    private fun render() {
        setImageResource(if (isParticipated) theme.participatedIcon else theme.rewardIcon)
    }
}
