/*
 * Host callbacks for an interstitial. onAdClosed has an empty default body, so an implementer may
 * leave it out.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * What the host hears of an interstitial: its ads loaded or not, and its screen closed.
 */
interface InterstitialAdListener {
    fun onAdLoaded()

    fun onAdLoadFailed(error: AdError)

    fun onAdClosed() {}
}
