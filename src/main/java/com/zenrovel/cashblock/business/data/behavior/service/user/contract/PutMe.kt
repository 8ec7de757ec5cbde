/*
 * Sends a PUT to user/me with the bearer token, carrying gender and birthDate as strings. ResVoid
 * is the result class, and PutMeResponse, built around the caller's function, reports the outcome
 * as a BehaviorResult<Unit>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Updates the signed-in user's profile (gender and birth date).
 */
class PutMe(private val behaviorContext: BehaviorContext) {
    /**
     * Both strings are sent exactly as passed in; nothing here checks their format.
     */
    operator fun invoke(gender: String, birthDate: String, response: (BehaviorResult<Unit>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "user/me",
            version = "1.0.0",
            method = BehaviorExecutor.Method.PUT,
            params = hashMapOf("gender" to gender, "birthDate" to birthDate),
            resultClass = ResVoid::class.java,
            callback = PutMeResponse(response)
        ).execute()
    }
}
