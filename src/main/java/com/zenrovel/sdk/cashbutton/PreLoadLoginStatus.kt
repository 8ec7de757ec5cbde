/*
 * Formats the login status and the current ZenrovelSDK.isLoginVerify value, read at invoke, into a
 * preLoad log line.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin

internal class PreLoadLoginStatus(private val status: FlowLogin.FlowLoginStatusType) : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> preLoad -> ${status} ${ZenrovelSDK.isLoginVerify}"
    }
}
