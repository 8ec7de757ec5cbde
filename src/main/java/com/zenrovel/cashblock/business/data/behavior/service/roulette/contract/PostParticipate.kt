/*
 * Sends a participation request for one roulette and hands the caller a BehaviorResult carrying
 * RouletteParticipateData. The invoke operator builds the parameter map and passes it to
 * BehaviorExecutor along with a bearer token type, the participate path and a version, then calls
 * execute. The inline callback turns either outcome into a BehaviorResult for the caller's lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRouletteParticipate
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData

internal class PostParticipate(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        rouletteId: String,
        response: (BehaviorResult<RouletteParticipateData>) -> Unit,
    ) {
        // The map starts with only the roulette id. The verifier's metaData is added only when it
        // is not empty, so an empty value leaves the key out of the request entirely.
        val parameters = hashMapOf(
            "rouletteID" to rouletteId,
        ).also {
            if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
                it["metaData"] = behaviorContext.behaviorVerifier.metaData
            }
        }
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "roulette/participate",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = parameters,
            resultClass = ResRouletteParticipate::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRouletteParticipate> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRouletteParticipate) {
                    // Only the response's result field reaches the caller, and the wrapper object
                    // itself is dropped.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }

}
