/*
 * Responds to a broadcast by restarting the cash notification service and the ZenviTecHelper setup
 * when the SDK is ready. onReceive ignores a null context or an uninitialized SDK and then checks
 * verifyAppStatus. Only when that check passes does it look at the post-notification permission
 * and store the result in PrefRepository. It then starts CashNotifyService if the permission is
 * granted, and calls ZenviTecHelper.init in either case.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class BootReceiver : BroadcastReceiver() {
    /**
     * All three must hold: the cash button is on, an account is logged in, and the notification
     * bar is allowed. The && chain stops at the first false.
     */
    private fun verifyAppStatus(): Boolean {
        LogTracer.i {
            "$NAME -> onReceive -> { " +
                    "CashButtonConfig.cashButtonStatus: ${ZenrovelSDK.cashButtonStatus}, " +
                    "AppConstants.Account.isLogin: ${AppConstants.Account.isLogin}, " +
                    "PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}, " +
                    " }"
        }
        return ZenrovelSDK.cashButtonStatus &&
                AppConstants.Account.isLogin &&
                PrefRepository.Account.allowNotificationBar
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            Log.e(NAME, " onReceive -> ZenrovelSDK.isInitialized ${ZenrovelSDK.isInitialized}")
            if (ZenrovelSDK.isInitialized.not()) {
                return@let
            }
            if (verifyAppStatus()) {
                LogTracer.i { "$NAME -> onReceive -> verifyAppStatus" }
                if (NotifyHelper.checkAllowPostNotifyPermission(it)) {
                    LogTracer.i { "$NAME -> onReceive -> verifyAppStatus -> is allow" }
                    PrefRepository.Account.allowNotificationBar = true
                    CashNotifyService.start(it)
                } else {
                    LogTracer.i { "$NAME -> onReceive -> verifyAppStatus -> is not allow" }
                    // verifyAppStatus requires this flag, so writing false here makes later
                    // broadcasts skip both the service and ZenviTecHelper.init until something
                    // else sets the flag back to true.
                    PrefRepository.Account.allowNotificationBar = false
                }

                LogTracer.i { "$NAME -> onReceive -> startService -> ZenviTecBenefitHelper.init(it)" }
                // Runs whether or not the permission was granted.
                ZenviTecHelper.init(it)
            }
        }
    }

    companion object {
        const val NAME = "BootReceiver"
    }
}
