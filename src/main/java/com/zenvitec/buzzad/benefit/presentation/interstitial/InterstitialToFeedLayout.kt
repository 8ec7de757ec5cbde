/*
 * A link row that inflates its layout into itself and tints its icon and title with the theme's
 * primary color. It starts with the global theme, and setBuzzAdTheme swaps the theme and tints
 * again.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

internal class InterstitialToFeedLayout : LinearLayout {
    private var buzzAdTheme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme
    /**
     * With this as the root, View.inflate attaches the layout and returns the root, so the lookups
     * below search its children. Property initializers run before the constructor body, so the
     * views exist when applyThemeColors is first called.
     */
    private val linkView: View = View.inflate(context, R.layout.bz_view_interstitial_ad_link, this)
    private val navigationIcon: ImageView = linkView.findViewById(R.id.navigationIcon)
    private val navigationTitleText: TextView = linkView.findViewById(R.id.navigationTitleText)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        applyThemeColors()
    }

    internal fun applyThemeColors() {
        // The same primary color is used for both the icon and the title.
        val colorPrimary = buzzAdTheme.colorPrimary(context)

        // mutate() keeps the tint from changing the drawable state that other views showing the
        // same resource share. SRC_ATOP keeps the icon's own shape and transparency.
        DrawableCompat.wrap(navigationIcon.drawable).mutate().apply {
            DrawableCompat.setTintMode(this, PorterDuff.Mode.SRC_ATOP)
            DrawableCompat.setTint(this, colorPrimary)
        }

        navigationTitleText.setTextColor(colorPrimary)
    }

    /**
     * Only an interstitial theme is accepted, although the field holds any ZenvitecTheme. Colors
     * are re-applied at once.
     */
    fun setBuzzAdTheme(buzzAdTheme: BuzzAdInterstitialTheme) {
        this.buzzAdTheme = buzzAdTheme
        applyThemeColors()
    }
}
