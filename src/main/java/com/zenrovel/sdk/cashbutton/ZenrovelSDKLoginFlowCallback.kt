/*
 * Adapts FlowLogin results into a single status callback. One failure case opens a login dialog
 * instead of reporting back.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog

internal class ZenrovelSDKLoginFlowCallback(
    private val callback: (FlowLogin.FlowLoginStatusType) -> Unit,
    private val activity: Activity
) : FlowLogin.IFlowCallback {
    override fun onFailure(failureType: FlowLogin.FlowLoginStatusType) {
        // The dialog is shown only when the failure is UNAUTHENTICATED and the login type is
        // LOGIN_TYPE1. In that case callback is never invoked.
        if (failureType == FlowLogin.FlowLoginStatusType.UNAUTHENTICATED && ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1) {
            LogTracer.e {
                ZenrovelSDKLoginFailureLog().invoke()
            }
            val loginDialog = CashMoreLoginDialog(activity)
            loginDialog.show()
        } else {
            LogTracer.e {
                ZenrovelSDKLoginFailureDetailLog(failureType).invoke()
            }
            // Every other failure type is logged and passed through unchanged.
            callback(failureType)
        }
    }

    override fun onSuccess() {
        // Success is reported as the LOGIN status.
        callback(FlowLogin.FlowLoginStatusType.LOGIN)
    }
}
