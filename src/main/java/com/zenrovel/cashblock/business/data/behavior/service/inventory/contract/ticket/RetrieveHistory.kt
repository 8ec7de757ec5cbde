/*
 * Requests one page of ticket history for a given day and delivers it as a list of
 * TicketHistoryData. Each invoke builds a fresh BehaviorExecutor from the shared context, app id
 * and verifier, with a bearer token type and a GET to the versioned history path, then executes
 * it. The anonymous callback turns failure and success into BehaviorResult values for the caller's
 * response function.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResHistory
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketHistoryData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

import org.joda.time.DateTime

class RetrieveHistory(private val behaviorContext: BehaviorContext) {

    /**
     * The date fields come from Joda-Time, where monthOfYear is 1-based (March is sent as 3) and
     * dayOfMonth starts at 1; pageNo and pageCount pass through unchanged as page and count.
     */
    operator fun invoke(dateTime: DateTime, pageNo: Int, pageCount: Int, response: (result: BehaviorResult<List<TicketHistoryData>>) -> Unit) {
        BehaviorExecutor(
            context = this.behaviorContext.context,
            appId = this.behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = this.behaviorContext.behaviorVerifier,
            path = "inventory/item/ticket/history",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf<String, Any>(
                "year" to dateTime.year,
                "month" to dateTime.monthOfYear,
                "date" to dateTime.dayOfMonth,
                "page" to pageNo,
                "count" to pageCount
            ),
            resultClass = ResHistory::class.java,
            callback = object : BehaviorExecutor.IResponse<ResHistory> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResHistory) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
