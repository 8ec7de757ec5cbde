/*
 * Sends a GET to support/contact/reward with the bearer token and no params, asking for version
 * 1.1.0 where the other calls here use 1.0.0. ResContactRewardList parses the reply, and
 * RetrieveContactRewardListCallback passes the list to the caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

/**
 * Asks for the missing-reward inquiries the signed-in user has sent.
 */
internal class RetrieveContactRewardList(private val behaviorContext: BehaviorContext) {
    /**
     * Takes no arguments besides the function. No user id goes into params, so the request carries
     * only the bearer token to identify the caller.
     */
    operator fun invoke(response: (BehaviorResult<List<RewardContactRewardData>>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "support/contact/reward",
            version = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            resultClass = ResContactRewardList::class.java,
            callback = RetrieveContactRewardListCallback(response)
        ).execute()
    }
}
