/*
 * Carries three values: the coin as text, and the cash and benefit count as integers.
 */
package com.zenrovel.sdk.cashbutton

/** Gets the balances CashButtonEvent pushes: the coin text, the cash and the receivable tickets. */
interface ICashButtonBalanceListener {
    fun onBalanceUpdate(coinBalance: String, cashBalance: Int, benefitCount: Int)
}
