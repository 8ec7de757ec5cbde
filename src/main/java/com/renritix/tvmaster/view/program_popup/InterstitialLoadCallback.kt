/*
 * Receives the interstitial load result for ProgramPopupActivity. A failed load clears the
 * activity's ad and closes the popup with the back transition. A successful load stores the ad,
 * attaches InterstitialContentCallback, and shows the ad at once, so closing then happens in that
 * callback.
 */
package com.renritix.tvmaster.view.program_popup

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.BaseActivity

class InterstitialLoadCallback(private val activity: ProgramPopupActivity) :
    AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e(activity.TAG, adError.message)
        activity.interstitialAd = null
        activity.finish()
        BaseActivity.applyBackTransition(activity)
    }

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        Log.e(activity.TAG, "Ad was loaded.")
        activity.interstitialAd = interstitialAd
        // The content callback is set before show() so that the show, dismiss and failure events
        // reach it.
        activity.interstitialAd!!.fullScreenContentCallback =
            InterstitialContentCallback(activity)
        activity.interstitialAd?.show(activity)
    }
}
