/*
 * Lazily builds a log text reporting an X position value being set.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class CashButtonPositionXMessage(private val value: Float) : () -> String {
    override fun invoke(): String = "OverlayButton: setPositionX $value"
}
