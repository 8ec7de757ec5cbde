/*
 * Holds an interstitial's background and text color resources, with setters that return the theme
 * so calls can be chained. At construction it copies the two colors when it is given another
 * interstitial theme, and otherwise passes the theme to the base class's apply. Each read of
 * default builds a new instance from the global theme, so changing one instance does not change
 * the next.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import androidx.annotation.ColorRes

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

open class BuzzAdInterstitialTheme(
    zenvitecTheme: ZenvitecTheme<*>
) : ZenvitecTheme<BuzzAdInterstitialTheme>() {

    fun backgroundColor(@ColorRes backgroundColor: Int): BuzzAdInterstitialTheme {
        this.backgroundColor = backgroundColor
        return this
    }

    fun textColor(@ColorRes textColor: Int): BuzzAdInterstitialTheme {
        this.textColor = textColor
        return this
    }

    /**
     * The private setter means only the chainable setters and apply can change the color.
     */
    @ColorRes
    var backgroundColor: Int = R.color.bz_background_base
        private set

    @ColorRes
    var textColor: Int = R.color.bz_text_base
        private set

    /**
     * This block comes after the property initializers, so copied colors replace the defaults. If
     * it were placed above them, the defaults would overwrite the copy.
     */
    init {
        if (zenvitecTheme is BuzzAdInterstitialTheme) {
            apply(zenvitecTheme)
        } else {
            super.apply(zenvitecTheme)
        }
    }

    fun apply(buzzAdInterstitialTheme: BuzzAdInterstitialTheme) {
        backgroundColor = buzzAdInterstitialTheme.backgroundColor
        textColor = buzzAdInterstitialTheme.textColor
    }

    companion object {
        @JvmStatic
        val default: BuzzAdInterstitialTheme
            get() = BuzzAdInterstitialTheme(BuzzAdTheme.globalTheme)
    }
}
