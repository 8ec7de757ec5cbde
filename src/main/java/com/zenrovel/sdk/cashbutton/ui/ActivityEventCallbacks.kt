/*
 * Passes activity lifecycle events to one owner activity's popup and banner views and its
 * callbacks, and ignores events for any other activity. Resume resumes both views, pause pauses
 * the popup and releases the banner, and destroy releases both before onDestroyed runs.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView

internal class ActivityEventCallbacks(
    private val ownerActivity: Activity,
    private val popupAdsView: PopupADView? = null,
    private val mediationBannerView: MediationBannerView? = null,
    private val onResumed: () -> Unit = {},
    private val onPaused: () -> Unit = {},
    private val onDestroyed: () -> Unit = {}
) : ActivityLifeEventCallbacks {

    override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(appActivity: Activity) {

    }

    override fun onActivityResumed(appActivity: Activity) {
        // Without this check, another activity's resume would also resume this owner's views.
        if (ownerActivity == appActivity) {
            this.popupAdsView?.onResume()
            this.mediationBannerView?.onResume()
            this.onResumed.invoke()
        }
    }

    override fun onActivityPaused(appActivity: Activity) {
        if (ownerActivity == appActivity) {
            this.popupAdsView?.onPause()
            // The banner is released rather than paused, so it depends on the next
            // onActivityResumed calling its onResume.
            this.mediationBannerView?.release()
            this.onPaused.invoke()
        }
    }

    override fun onActivityStopped(appActivity: Activity) {

    }

    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(appActivity: Activity) {
        if (ownerActivity == appActivity) {
            // Both views default to null, so a caller that passes only callbacks gets the callback
            // with no view handling.
            this.popupAdsView?.release()
            this.mediationBannerView?.release()
            this.onDestroyed.invoke()
        }
    }
}
