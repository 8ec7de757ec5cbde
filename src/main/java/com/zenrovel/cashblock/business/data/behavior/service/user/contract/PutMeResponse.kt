/*
 * Turns ResVoid replies into BehaviorResult<Unit> values for a caller's callback. It can be passed
 * to a BehaviorExecutor instead of an inline callback object.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid

class PutMeResponse(private val response: (BehaviorResult<Unit>) -> Unit) : BehaviorExecutor.IResponse<ResVoid> {
    /**
     * Success ignores the body's content and reports Unit.
     */
    override fun onSuccess(success: ResVoid) {
        success.result
        response(BehaviorResult.postSuccess(Unit))
    }
    /**
     * Failures go to the same callback without being changed.
     */
    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response(BehaviorResult.postFailure(failure))
    }
}
