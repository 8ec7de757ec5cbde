/*
 * Gives access to ticket inventory: Ticket reads the balance and paged history through a lazily
 * created InventoryDataBehavior.Ticket. It passes each behavior result, with the caller's
 * callback, to the inherited sendResponse.
 */
package com.zenrovel.cashblock.business.data.interact.service.inventory

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.inventory.InventoryDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import org.joda.time.DateTime

object InventoryInteractor {
    class Ticket internal constructor(
        private val context: Context,
        private val blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {

        /**
         * Built from behaviorContext on first access.
         */
        private val behavior: InventoryDataBehavior.Ticket by lazy { InventoryDataBehavior.Ticket(behaviorContext) }

        fun retrieveBalance(
            response: (InteractDataResult<TicketBalanceData>) -> Unit
        ) {
            behavior.retrieveBalance { behaviorResult -> sendResponse(behaviorResult, response) }
        }

        /**
         * dateTime, pageNo and pageCount are forwarded as given with no range check, so any paging
         * rules must live in the behavior. The callback receives a list of history entries.
         */
        fun retrieveHistory(
            dateTime: DateTime,
            pageNo: Int,
            pageCount: Int,
            response: (InteractDataResult<List<TicketHistoryData>>) -> Unit
        ) {
            behavior.retrieveHistory(dateTime, pageNo, pageCount) { behaviorResult ->
                sendResponse(behaviorResult, response)
            }
        }
    }
}
