/*
 * Groups ticket inventory calls under Ticket, which shares one BehaviorContext and builds
 * RetrieveBalance and RetrieveHistory lazily, each at most once per Ticket instance, on first
 * access.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveBalance
import com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket.RetrieveHistory

object InventoryDataBehavior {

    class Ticket(private val behaviorContext: BehaviorContext) {
        val retrieveBalance: RetrieveBalance by lazy { RetrieveBalance(behaviorContext) }

        val retrieveHistory: RetrieveHistory by lazy { RetrieveHistory(behaviorContext) }

    }

}
