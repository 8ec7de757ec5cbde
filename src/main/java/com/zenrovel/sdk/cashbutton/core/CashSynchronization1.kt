/*
 * A do-nothing cash balance callback that ignores both the balance and the inspection flag.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashSynchronization1 : (Int, Boolean) -> Unit {
    override fun invoke(balance: Int, isInspection: Boolean) = Unit
}
