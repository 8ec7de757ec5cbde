/*
 * Runs the resume work for a CashButtonLayout when invoked as a no-argument callback. It requests
 * a landing-flag check, posts a delayed task when the popup ads view is visible, reloads the
 * mediation banner while the bottom sheet is expanded, and forwards onResume to the child views
 * and any dialogs present. After a pause it matches the stored notification-bar flag to the
 * current permission and starts or stops CashNotifyService. Any Exception is caught and logged, so
 * a failing step skips all later steps instead of propagating.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Lambda

internal class ActivityResumeCallback(private val layout: CashButtonLayout) : Lambda<Unit>(0), () -> Unit {

    companion object {
        // Hides the popup ads view; posted with a delay when the activity resumes
        fun hideBasePopupAds(layout: CashButtonLayout) {
            layout.binding.avtCpBasePopupAdsView.hide()
        }
    }

    override fun invoke() {
        try {
            FlowerBroadcast.requestServiceCheckLandingFlags()
            if (layout.binding.avtCpBasePopupAdsView.visibility == View.VISIBLE) {
                layout.binding.avtCpBasePopupAdsView.postDelayed(CashButtonTaskRunnable(layout, 1), 500)
            }
            if (layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                layout.binding.avtCpBaseMediationBanner.requestAD()
            }
            // CashPopPermissionDismiss sets layout.cashPopPermissionDialog to null when it is
            // invoked.
            layout.cashPopPermissionDialog?.onResume(CashPopPermissionDismiss(layout))

            layout.binding.avtCpBaseDashboardContentsView.onResume()
            layout.binding.avtCpBaseBottomSheetPopup.onResume()
            layout.overlayButton?.onResume()

            layout.popPopBoxGuidePopupDialog?.onResume()
            layout.cashBoxGuidePopupDialog?.onResume()

            LogTracer.i(block = ResumeStateMessage(layout))
            // This block runs only while isAppPause is true and clears the flag at its end, so it
            // runs once per pause. It never runs for the weather host app or for an activity that
            // is finishing.
            if (!ZenrovelSDK.isHaruWeatherApp && layout.isAppPause && layout.activity.isFinishing.not()) {
                // A stored flag of true is left as it is. A false flag becomes true, and the
                // service starts, only if the permission check now passes.
                if (PrefRepository.Account.allowNotificationBar.not()) {
                    if (NotifyHelper.checkAllowPostNotifyPermission(layout.activity)) {
                        PrefRepository.Account.allowNotificationBar = true
                        CashNotifyService.start(layout.activity)
                    } else {
                        PrefRepository.Account.allowNotificationBar = false
                        CashNotifyService.stop(layout.activity)
                    }
                }
                layout.isAppPause = false
            }

            layout.sendCustomButtonEvent()
        } catch (e: Exception) {
            LogTracer.e(block = ResumeExceptionMessage(e))
        }
    }
}
