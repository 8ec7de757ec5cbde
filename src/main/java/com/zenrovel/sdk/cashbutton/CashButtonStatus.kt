/*
 * Builds multi-line status text from ZenrovelSDK's initialized flag and the stored snooze expiry
 * and infinity-mode settings.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object CashButtonStatus : () -> String {
    override fun invoke(): String {
        // All three values are read on each invoke, so the text shows the current state;
        // trimIndent removes the common leading margin of the raw string.
        return """
                ZenrovelSDK -> cashButtonStatus {
                    isInitialized: ${ZenrovelSDK.isInitialized},
                    snoozeExpire: ${PrefRepository.Snooze.snoozeExpireDate},
                    PrefRepository.Snooze.isInfinityMode: ${PrefRepository.Snooze.isInfinityMode}
                }   
                """.trimIndent()
    }
}
