/*
 * Fetches reward boxes with a GET to "rewardbox/list", optionally narrowed to given box ids, and
 * delivers a BehaviorResult<List<RewardBoxListData>> through a callback. The params map is built
 * first so the optional boxID entry can be added before the executor is created and run.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData

internal class RetrieveBoxList(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * boxId defaults to null; a null or empty list sends only appID, so no boxID key appears in
     * the request at all.
     */
    operator fun invoke(boxId: List<String>? = null, response: (BehaviorResult<List<RewardBoxListData>>) -> Unit) {
        // Inferred as HashMap<String, String>, which is mutable, so the conditional entry below
        // can be inserted.
        val parameter = hashMapOf(
            "appID" to behaviorContext.appId,
        )
        // isNullOrEmpty's contract smart-casts boxId to non-null inside the block.
        if (!boxId.isNullOrEmpty()) {
            // Ids are sent as one comma-separated value, e.g. listOf("a", "b") becomes "a,b".
            parameter["boxID"] = boxId.joinToString(",")
        }
        BehaviorExecutor(
            behaviorContext.context,
            behaviorContext.appId,
            BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "rewardbox/list",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = parameter,
            resultClass = ResRewardBoxList::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardBoxList> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // The list inside ResRewardBoxList's result field is what the caller receives.
                override fun onSuccess(success: ResRewardBoxList) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
