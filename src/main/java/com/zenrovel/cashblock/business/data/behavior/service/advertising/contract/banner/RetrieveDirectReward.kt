/*
 * Reads a banner's direct-reward state with a GET to advertising/banner/direct/reward under the
 * bearer token, so appID and bannerID travel as query parameters. The body is mapped into
 * ResBannerDirectReward, and RetrieveDirectRewardResponse hands the outcome to response as a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner.ResBannerDirectReward
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/**
 * Asks whether the banner still gives its direct reward, and how much.
 */
internal class RetrieveDirectReward(private val behaviorContext: BehaviorContext) {

    /**
     * Nothing is returned; response runs once the request completes. A 401, 403, 410, 503 or 504
     * reaches the session's verifier before response is called.
     */
    operator fun invoke(bannerId: String, response: (BehaviorResult<BannerDirectRewardData>) -> Unit) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/banner/direct/reward",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("appID" to behaviorContext.appId, "bannerID" to bannerId),
            resultClass = ResBannerDirectReward::class.java,
            callback = RetrieveDirectRewardResponse(response)
        ).execute()
    }
}
