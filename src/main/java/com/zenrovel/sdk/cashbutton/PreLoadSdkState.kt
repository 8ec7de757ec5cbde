/*
 * Formats ZenrovelSDK's isInitialized and cashButtonStatus values, read on each invoke, into a
 * one-line state summary.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoadSdkState : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK { isInitialized: ${ZenrovelSDK.isInitialized}, cashButtonStatus:${ZenrovelSDK.cashButtonStatus} }"
    }
}
