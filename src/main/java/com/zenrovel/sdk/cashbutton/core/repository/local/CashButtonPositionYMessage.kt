/*
 * Lazily builds a log text reporting a Y position value being set.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class CashButtonPositionYMessage(private val value: Float) : () -> String {
    override fun invoke(): String = "OverlayButton: setPositionY $value"
}
