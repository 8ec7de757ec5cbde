/*
 * A do-nothing coin balance callback that ignores the balance it receives.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CoinSynchronization1 : (Int) -> Unit {
    override fun invoke(balance: Int) = Unit
}
