/*
 * Adapts BehaviorExecutor callbacks for a balance request into one function: a failure is wrapped
 * by BehaviorResult.postFailure, and a success passes the ResBalance's result to
 * BehaviorResult.postSuccess, so the caller receives TicketBalanceData rather than the response
 * object.
 */
package com.zenrovel.cashblock.business.data.behavior.service.inventory.contract.ticket

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.inventory.response.ticket.ResBalance
import com.zenrovel.cashblock.domain.model.Ticket.entity.TicketBalanceData

class RetrieveBalanceResponse(
    private val response: (result: BehaviorResult<TicketBalanceData>) -> Unit
) : BehaviorExecutor.IResponse<ResBalance> {
    override fun onFailure(failure: BehaviorExecutor.Failure) {
        this.response(BehaviorResult.postFailure(failure))
    }

    override fun onSuccess(success: ResBalance) {
        this.response(BehaviorResult.postSuccess(success.result))
    }
}
