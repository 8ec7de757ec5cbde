/*
 * Holds one integer ticket balance, zero when built without arguments.
 */
package com.zenrovel.cashblock.domain.model.Ticket.entity

data class TicketBalanceData(
    val balance: Int = 0,
) {
    override fun toString(): String = "TicketBalanceData(balance=$balance)"
}
