package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/** A screen that shows an interstitial ad of a unit when it is left, and closes it again. */
interface FeedInterstitialAdExhibitor {
    fun showInterstitialAd(unitId: String)

    fun closeInterstitialAd()
}
