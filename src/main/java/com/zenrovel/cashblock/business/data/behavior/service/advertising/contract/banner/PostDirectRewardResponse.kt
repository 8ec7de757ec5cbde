/*
 * Turns the executor's two-way callback for a reply with no data into one lambda call that carries
 * a BehaviorResult<Unit>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid

internal class PostDirectRewardResponse(
    private val response: (BehaviorResult<Unit>) -> Unit,
) : BehaviorExecutor.IResponse<ResVoid> {
    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response.invoke(BehaviorResult.postFailure(failure = failure))
    }

    override fun onSuccess(success: ResVoid) {
        // The ResVoid body is ignored, so success only signals that the request went through, with
        // Unit as the value.
        response.invoke(BehaviorResult.postSuccess(Unit))
    }
}
