/*
 * Starts emulator detection, then makes sure the user is logged in before building a
 * CashButtonLayout and handing it to callback.onSuccess. With a verified login it syncs app
 * popups, initializes the ad networks and creates the layout. Otherwise FlowLogin runs first, and
 * its outcome picks the path. Every path that builds a layout initializes the ad networks first.
 * The UNAUTHENTICATED path reports null instead.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.common.EmulatorDetectHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackbarType
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.UnauthenticatedPopupDialog

internal class InitAction(
    private val activity: Activity,
    private val callback: ICashButtonCallback,
    private val withInVisibleStart: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Detection starts on each call, before the login check and regardless of its result.
        EmulatorDetectHelper().startEmulatorDetect(activity, AppConstants.Setting.AppInfo.emulatorDetectorVersion)

        if (ZenrovelSDK.isLoginVerify) {
            // The layout is built inside the synchronization completion. It therefore exists only
            // after the app popups sync, and only if synchronization calls this block.
            AppDataStore.AppPopups.synchronization {
                ADNetworkInitializer.initialize(activity)
                callback.onSuccess(CashButtonLayout(activity, withInVisibleStart, callback))
            }
        } else {
            FlowLogin(object : FlowLogin.IFlowCallback {
                override fun onSuccess() {
                    AppDataStore.AppPopups.synchronization {
                        ADNetworkInitializer.initialize(activity)
                        callback.onSuccess(CashButtonLayout(activity, withInVisibleStart, callback))
                    }
                }

                override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) {
                    LogTracer.e {
                        """
                                    CashButtonLayout -> FlowLogin::onFailure {
                                        FlowLoginStatusType: ${failureType.name}
                                    }
                                    """.trimIndent()
                    }
                    // ERROR, FORBIDDEN and INSPECTION still deliver a layout even though login
                    // failed. withInVisibleStart is not passed here, so the constructor's default
                    // for it applies. Any other failure type hits the empty branch, and callback
                    // is not called at all.
                    when (failureType) {
                        FlowLogin.FlowLoginStatusType.ERROR,
                        FlowLogin.FlowLoginStatusType.FORBIDDEN,
                        FlowLogin.FlowLoginStatusType.INSPECTION -> {
                            ADNetworkInitializer.initialize(activity)
                            if (failureType == FlowLogin.FlowLoginStatusType.FORBIDDEN) {
                                // The forbidden snackbar is skipped when the button starts
                                // invisible.
                                if (withInVisibleStart.not()) {
                                    activity.showSnackBar(
                                        activity.getString(R.string.zenrovel_string_account_forbidden_message, "캐시버튼", "캐시버튼"),
                                        CustomSnackbarType.LENGTH_LONG
                                    )
                                }
                            }
                            callback.onSuccess(CashButtonLayout(activity, cashButtonCallback = callback))
                        }
                        FlowLogin.FlowLoginStatusType.UNAUTHENTICATED -> {
                            UnauthenticatedPopupDialog(activity).show()
                            // A null result tells the caller that no layout was made; the
                            // unauthenticated dialog is shown instead.
                            callback.onSuccess(null)
                        }
                        else -> {}
                    }
                }
            }).requestFlow()
        }
    }
}
