/*
 * Immutable settings for an interstitial screen, made through its Builder: the theme, an inquiry
 * button flag and an optional navigator for the feed link.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

/**
 * How an interstitial's screen looks and where its feed link goes.
 */
class InterstitialAdConfig private constructor(
    val theme: BuzzAdInterstitialTheme,
    val inquiryButtonEnabled: Boolean,
    val buzzAdNavigator: BuzzAdNavigator?,
) {
    /**
     * Starts from the default theme, with the inquiry button on and no navigator. With no
     * navigator, InterstitialAdActivity hides its feed link. Each setter returns the builder, so
     * calls can be chained.
     */
    class Builder {
        private var theme: BuzzAdInterstitialTheme = BuzzAdInterstitialTheme.default
        private var inquiryButtonEnabled = true
        private var buzzAdNavigator: BuzzAdNavigator? = null

        fun theme(theme: BuzzAdInterstitialTheme) = apply { this.theme = theme }

        fun inquiryButtonEnabled(enabled: Boolean) = apply { this.inquiryButtonEnabled = enabled }

        fun buzzAdNavigator(buzzAdNavigator: BuzzAdNavigator?) = apply { this.buzzAdNavigator = buzzAdNavigator }

        fun build() = InterstitialAdConfig(theme, inquiryButtonEnabled, buzzAdNavigator)
    }
}
