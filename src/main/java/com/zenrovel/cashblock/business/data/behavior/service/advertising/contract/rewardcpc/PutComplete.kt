/*
 * Reports that a reward CPC click is complete by sending a PUT with only the click id. It uses the
 * same "advertising/rewardCPC" endpoint and version as the participation and campaign lookup
 * calls. Unlike participation, it adds no verifier metadata to the parameters.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PutComplete(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * The callback carries no data on success, so callers learn only whether the request succeeded
     * or failed.
     */
    operator fun invoke(clickId: String, response: ((BehaviorResult<Unit>) -> Unit)) {
        BehaviorExecutor(context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.PUT,
            params = hashMapOf(
                "clickID" to clickId
            ),
            resultClass = ResVoid::class.java,
            callback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The ResVoid body is ignored and Unit is posted, so nothing the server
                    // returns on completion reaches the caller.
                    response(BehaviorResult.postSuccess(Unit))
                }
            }).execute()
    }
}
