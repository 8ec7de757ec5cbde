/*
 * A do-nothing callback whose () -> Unit type fits the cash box sync's callback parameter.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashBoxSynchronization1 : () -> Unit {
    override fun invoke() = Unit
}
