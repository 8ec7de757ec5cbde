/*
 * Sends a GET to inventory/item/ticket/balance with the bearer token and no params. ResBalance
 * parses the reply, and RetrieveBalanceResponse, built around the caller's function, passes the
 * outcome on as a BehaviorResult<TicketBalanceData>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResBalance
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Asks how many tickets the signed-in user holds.
 */
class RetrieveBalance(private val behaviorContext: BehaviorContext) {
    /**
     * Returns nothing itself. The balance reaches the caller only through response, so any work
     * that needs it must run inside that function.
     */
    operator fun invoke(response: (result: BehaviorResult<TicketBalanceData>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "inventory/item/ticket/balance",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            resultClass = ResBalance::class.java,
            callback = RetrieveBalanceResponse(response)
        ).execute()
    }
}
