/*
 * Adapts a behavior-layer result into the caller's BlockDataResult. The class is itself a function
 * type, so it can be passed directly where the behavior expects a result listener.
 */
package com.zenrovel.cashblock.unit.adcash.contract

import com.zenrovel.cashblock.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.data.model.adcash.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.result.BlockDataResult

internal class ResultHandler(private val response: ((BlockDataResult<AdsUnitData>) -> Unit)) : (BehaviorResult<AdsUnitData>) -> Unit {
    override fun invoke(result: BehaviorResult<AdsUnitData>) = handleResult(result = result)

    private fun handleResult(result: BehaviorResult<AdsUnitData>) {
        // Success passes the contract through, and Failure forwards the status code, error code
        // and server message unchanged.
        when (result) {
            is BehaviorResult.Success -> response.invoke(BlockDataResult.postSuccess(contract = result.contract))
            is BehaviorResult.Failure -> response.invoke(BlockDataResult.postFailure(statusCode = result.statusCode, errorCode = result.errorCode, messageFromServer = result.message))
        }
    }
}
