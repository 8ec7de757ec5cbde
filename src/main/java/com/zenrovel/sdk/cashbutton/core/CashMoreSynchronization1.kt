/*
 * A do-nothing success callback whose () -> Unit type fits CashMoreSynchronization3's
 * successCallback.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashMoreSynchronization1 : () -> Unit {
    override fun invoke() = Unit
}
