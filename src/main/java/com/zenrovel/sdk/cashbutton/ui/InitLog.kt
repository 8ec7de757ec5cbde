/*
 * Builds the init log message. It holds fixed version labels, the SDK's initialized flag read at
 * invoke time, and the overlay flag and start position it was given.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ZenrovelSDK

internal class InitLog(
    private val useOverlayButton: Boolean,
    private val startPositionX: Float,
    private val startPositionY: Float
) : () -> String {
    override fun invoke(): String {
        return """
                CashButtonLayout -> init {
                    versionName: 1.7.11.152,
                    versionCode: 152,
                    CashButtonConfig.isInitialized: ${ZenrovelSDK.isInitialized},
                    init.useOverlayButton: $useOverlayButton,
                    init.startPositionX: $startPositionX,
                    init.startPositionY: $startPositionY
                }
                """.trimIndent()
    }
}
