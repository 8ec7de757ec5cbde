/*
 * Returns a fixed message string on every call, as a () -> String supplier.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object OverlayButtonNullTrace : () -> String {
    override fun invoke(): String = "X 'overlay button is null'"
}
