/*
 * Floating action button that takes the primary color and reward icon from a theme and collapses
 * as a list scrolls. The theme field starts as the global theme and is applied in init;
 * setBuzzAdTheme swaps it and applies it again. The caller computes the vertical offset and passes
 * it to onScroll, which switches between extended and shrunk.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Wrapping the context in Theme_MaterialComponents lets the Material attributes this button reads
 * resolve even when the host activity's theme does not supply them.
 */
internal class OptInAndShowPopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.extendedFloatingActionButtonStyle
) : ExtendedFloatingActionButton(
    ContextThemeWrapper(
        context,
        R.style.Theme_MaterialComponents
    ), attrs, defStyleAttr
) {
    /**
     * Property initializers and init blocks run in declaration order, so this field is already set
     * when the init block below calls applyTheme.
     */
    private var zenvitecTheme: ZenvitecTheme<*> = BuzzAdTheme.getGlobalTheme()

    init {
        applyTheme()
    }

    private fun applyTheme() {
        backgroundTintList = ColorStateList.valueOf(zenvitecTheme.colorPrimary(context))
        icon = ContextCompat.getDrawable(context, zenvitecTheme.rewardIcon)

        invalidate()
    }

    // Extended near the top of the list, shrunk once scrolled past an offset of 10
    fun onScroll(calculatedVerticalScrollOffset: Int) {
        // An offset of 4 extends a shrunk button, and an offset of 10 or more shrinks an extended
        // one. The isExtended checks stop extend or shrink from being called again on every scroll
        // event.
        if (calculatedVerticalScrollOffset < 10 && !isExtended) {
            extend()
        } else if (calculatedVerticalScrollOffset >= 10 && isExtended) {
            shrink()
        }
    }

    /**
     * The new theme shows right away because applyTheme resets the tint and icon and redraws.
     */
    fun setBuzzAdTheme(zenvitecTheme: ZenvitecTheme<*>) {
        this.zenvitecTheme = zenvitecTheme
        applyTheme()
    }

    companion object
}
