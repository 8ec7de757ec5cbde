/*
 * Holds a context, a session id, an event dispatcher and a launcher for campaigns shown outside
 * native-ad views. The beacon methods fire the given urls and only log a failure. The article
 * click goes through the injected launcher rather than the global one. The campaign click fires an
 * ad's click beacons before running its callback.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.lib.BuzzLog

/**
 * What a campaign (an ad or an article) shown outside a native-ad view does: its impression and
 * click beacons, and its landing opened with [launcher].
 */
class CampaignInteractor(
    private val context: Context,
    private val sessionId: String?,
    private val campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: Launcher,
) {
    fun callImpressionBeacons(urls: List<String>?) {
        // A null list becomes an empty one. Success is ignored, and a failure is logged, not
        // rethrown.
        campaignEventDispatcher.requestUrls(urls.orEmpty()).subscribe({}, { BuzzLog.e(TAG, "impression", it) })
    }

    fun callClickBeacons(urls: List<String>?) {
        campaignEventDispatcher.requestUrls(urls.orEmpty()).subscribe({}, { BuzzLog.e(TAG, "click", it) })
    }

    /** Opens the article's page; [onLanded] runs once it is open. */
    fun click(nativeArticle: NativeArticle, onLanded: Runnable) {
        // With no click url nothing is launched, and onLanded never runs.
        val url = nativeArticle.article.creative?.clickUrl ?: return
        launcher.launch(context, LaunchInfo(Uri.parse(url), null, nativeArticle.unitId), object : Launcher.LauncherEventListener {
            override fun onLanded() {
                onLanded.run()
            }
        })
    }

    /** A click on a campaign that plays in place (a video ad): its click beacons, then [onClicked]. */
    fun click(nativeCampaign: NativeCampaign?, onClicked: () -> Unit) {
        // Only a NativeAd fires beacons; a null or any other campaign skips them, but onClicked
        // always runs.
        if (nativeCampaign is NativeAd) callClickBeacons(nativeCampaign.ad.clickBeacons)
        onClicked()
    }

    companion object {
        private const val TAG = "CampaignInteractor"
    }
}
