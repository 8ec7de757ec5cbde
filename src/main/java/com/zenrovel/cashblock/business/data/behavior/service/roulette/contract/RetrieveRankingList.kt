/*
 * Sends a GET to roulette/ranking with the bearer token and the app's id as appID. ResRankingList
 * parses the reply, and RetrieveRankingListCallback, built around the caller's function, passes on
 * the messages as a BehaviorResult<List<RankingMessageData>>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRankingList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData

/**
 * Asks for the latest winners' messages of the app's roulettes.
 */
internal class RetrieveRankingList(private val behaviorContext: BehaviorContext) {
    /**
     * The caller supplies only the function. appId comes from behaviorContext, so the request
     * always names the app this context was built for.
     */
    operator fun invoke(response: (BehaviorResult<List<RankingMessageData>>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "roulette/ranking",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("appID" to behaviorContext.appId),
            resultClass = ResRankingList::class.java,
            callback = RetrieveRankingListCallback(response)
        ).execute()
    }
}
