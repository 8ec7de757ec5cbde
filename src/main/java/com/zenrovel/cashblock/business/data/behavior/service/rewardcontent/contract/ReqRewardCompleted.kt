/*
 * Reports that a user took part in a reward content. invoke builds a query map, hands it to
 * BehaviorExecutor as a GET on the participate path with the block bearer token, and passes the
 * outcome to the caller's callback. On success the caller gets the RewardCompletedData parsed by
 * ResRewardCompleted. On failure the BehaviorExecutor.Failure is passed on as it came, wrapped by
 * BehaviorResult.postFailure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response.ResRewardCompleted
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardCompletedData

class ReqRewardCompleted(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        userId: String,
        rewardContentId: String,
        response: (BehaviorResult<RewardCompletedData>) -> Unit
    ) {
        // The app id comes from the shared context, so callers pass only the user and content ids;
        // the keys are sent as written here, so renaming one changes the request.
        val requestKeyMap = hashMapOf(
            "appID" to behaviorContext.appId,
            "userID" to userId,
            "rcID" to rewardContentId
        )
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/rc/participate",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = requestKeyMap,
            resultClass = ResRewardCompleted::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardCompleted> {
                override fun onFailure(failure: BehaviorExecutor.Failure) =
                    response.invoke(BehaviorResult.postFailure(failure = failure))

                // Passes on success.result, the RewardCompletedData filled in by
                // ResRewardCompleted.mapper, rather than the response object itself.
                override fun onSuccess(success: ResRewardCompleted) =
                    response.invoke(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
