/*
 * Turns a verification result into a login status. A positive result starts a FlowLogin, and a
 * negative result reports ERROR.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKLoginFlowResult(
    private val callback: (FlowLogin.FlowLoginStatusType) -> Unit,
    private val activity: Activity
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isVerify: Boolean) {
        if (isVerify) {
            // The status comes later through ZenrovelSDKLoginFlowCallback rather than from this
            // call.
            val flowLogin = FlowLogin(ZenrovelSDKLoginFlowCallback(callback, activity))
            flowLogin.requestFlow()
        } else {
            callback(FlowLogin.FlowLoginStatusType.ERROR)
        }
    }
}
