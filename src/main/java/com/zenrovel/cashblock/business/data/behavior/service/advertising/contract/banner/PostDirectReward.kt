/*
 * Sends the reward claim as a POST to advertising/banner/direct/reward with the bearer token, so
 * appID and bannerID go in a JSON body. The reply is read into ResVoid, and the outcome reaches
 * response through PostDirectRewardResponse.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Claims the banner's direct reward for the signed-in user.
 */
internal class PostDirectReward(private val behaviorContext: BehaviorContext) {

    /**
     * Returns at once. It shares its path with RetrieveDirectReward, and the two differ only in
     * method and reply class.
     */
    operator fun invoke(bannerId: String, response: (BehaviorResult<Unit>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/banner/direct/reward",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf("appID" to behaviorContext.appId, "bannerID" to bannerId),
            resultClass = ResVoid::class.java,
            callback = PostDirectRewardResponse(response)
        ).execute()
    }
}
