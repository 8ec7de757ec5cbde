/*
 * Reacts to a bottom sheet state change. On every call it shows the background action layer, asks
 * the mediation banner for an ad, shows the dashboard bubble tips and runs the priority popups,
 * passing the device info agreement toast as their follow-up. Only when the click state is HIDDEN
 * does it switch the state to EXPANDED. It then starts either a cash acquire or an app popup
 * request, chosen by firstSlideEvent and the ad id toast flag.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class BehaviorStateChangedHandler(
    private val layout: CashButtonLayout,
) : (Boolean) -> Unit {

    /**
     * When firstSlideEvent is false, a cash acquire runs and is followed by app popups or popup
     * ads. When it is true, only app popups are requested, and only while the ad id toast flag is
     * unset.
     */
    override fun invoke(firstSlideEvent: Boolean) {
        layout.binding.avtCpBaseViewBackgroundActionLayer.visibility = View.VISIBLE
        layout.binding.avtCpBaseMediationBanner.requestAD()
        layout.showDashBoardBubbleTips()
        // The toast lambda is handed to showPriorityPopups, which decides when it runs.
        layout.showPriorityPopups {
            layout.deviceInfoAgreementToast()
        }

        // The UI steps above repeat on every call, but this guard lets the acquire and popup flow
        // run once per HIDDEN state. For example, a first call in HIDDEN sets EXPANDED, and a
        // second call returns here.
        if (layout.clickState != CashButtonLayout.State.HIDDEN) return
        layout.clickState = CashButtonLayout.State.EXPANDED

        // check First Slide Event
        if (firstSlideEvent.not()) {
            layout.actionCashAcquire {
                // App popups win only when the ad id toast has not been shown and popups exist.
                // Otherwise the value that actionCashAcquire passes in goes to requestPopupAds.
                if (PrefRepository.Account.hasShowGoogleAdidToast.not() && PopupDialogHelper.hasAppPopups) {
                    PopupDialogHelper.requestPopups(layout.activity)
                } else {
                    layout.binding.avtCpBasePopupAdsView.requestPopupAds(it)
                }
            }
        } else if (PrefRepository.Account.hasShowGoogleAdidToast.not()) {
            PopupDialogHelper.requestPopups(layout.activity)
        }
    }
}
