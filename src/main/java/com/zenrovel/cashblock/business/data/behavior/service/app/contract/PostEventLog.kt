/*
 * Builds a POST to app/eventLog with the basic token and executes it at once. Both callback
 * methods are empty, so neither success nor failure is reported back to the caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Sends one event of the block's screens to the server's log; nothing waits for the answer.
 */
class PostEventLog(private val behaviorContext: BehaviorContext) {
    operator fun invoke(eventKey: String, eventParam: HashMap<String, Any>? = null) {
        // params copies eventParam, or an empty map when it is null, into a new HashMap and then
        // puts appID and eventKey. Those two keys always win: eventParam {"eventKey": "a"} with
        // eventKey "b" sends "b".
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "app/eventLog",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = HashMap<String, Any?>(eventParam ?: emptyMap()).apply { put("appID", behaviorContext.appId); put("eventKey", eventKey) },
            resultClass = ResVoid::class.java,
            callback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onSuccess(success: ResVoid) {}
                override fun onFailure(failure: BehaviorExecutor.Failure) {}
            }
        ).execute()
    }
}
