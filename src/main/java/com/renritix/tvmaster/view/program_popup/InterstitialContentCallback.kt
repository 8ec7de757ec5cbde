/*
 * Handles the full-screen lifecycle of the interstitial shown over ProgramPopupActivity. A failure
 * to show and a dismissal both finish the activity with the back transition, so the popup closes
 * however the ad ends. Both the shown and failed paths read the shared "COUNT_FOR_AD" preference
 * and report it to GAHelper as the event value.
 */
package com.renritix.tvmaster.view.program_popup

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.BaseActivity
import com.pixplicity.easyprefs.library.Prefs

class InterstitialContentCallback(private val activity: ProgramPopupActivity) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        Log.d(activity.TAG, "Ad failed to show.")
        // With COUNT_FOR_AD at 3, the failure event reports 4 and the stored count is written back
        // as 2.
        val countForAd = Prefs.getInt("COUNT_FOR_AD", 0)
        Log.e(activity.TAG, "보이기  실패")
        GAHelper.sendEvent(
            "전면광고",
            "메인",
            "안보임",
            countForAd + 1L
        )
        // 실패 했을때는 카운트를 다시 1 줄여준다.
        Prefs.putInt("COUNT_FOR_AD", countForAd - 1)
        activity.finish()
        BaseActivity.applyBackTransition(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d(activity.TAG, "Ad was dismissed.")
        activity.finish()
        BaseActivity.applyBackTransition(activity)
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(activity.TAG, "Ad showed fullscreen content.")
        // Drops the activity's reference once the ad is on screen; this event reports the stored
        // count as is, unlike the failure path.
        activity.interstitialAd = null
        val countForAd = Prefs.getInt("COUNT_FOR_AD", 0)
        Log.e(activity.TAG, "보이기 성공")
        GAHelper.sendEvent(
            "전면광고",
            "메인",
            "보임",
            countForAd.toLong()
        )
    }
}
