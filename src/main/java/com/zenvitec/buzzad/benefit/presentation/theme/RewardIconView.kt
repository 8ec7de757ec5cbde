/*
 * Shows a theme's reward icon, starting with the global theme's icon.
 */
package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme

/**
 * The reward (point) icon of the current theme; [setTheme] shows another theme's icon.
 */
class RewardIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        setTheme(BuzzAdTheme.globalTheme)
    }

    /**
     * The theme is not kept: the icon is set once, so a later change to the global theme shows
     * only after setTheme is called again.
     */
    fun setTheme(theme: ZenvitecTheme<*>) {
        setImageResource(theme.rewardIcon)
    }
}
