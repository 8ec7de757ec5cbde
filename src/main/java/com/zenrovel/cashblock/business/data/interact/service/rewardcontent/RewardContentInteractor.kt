/*
 * Lets callers fetch a page of reward content and report a finished reward through callbacks
 * rather than return values. Each request forwards its arguments unchanged to a lazily created
 * RewardContentDataBehavior.RewardContent, then hands that behavior's result, together with the
 * caller's callback, to sendResponse from the InteractDataContract base.
 */
package com.zenrovel.cashblock.business.data.interact.service.rewardcontent

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.RewardContentDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardCompletedData
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardContentListData

object RewardContentInteractor {

    class RewardContent(
        private val context: Context,
        private val blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {

        /**
         * Built from behaviorContext on first access and then reused by this instance, so
         * constructing the interactor alone starts no behavior work.
         */
        private val behavior by lazy {
            RewardContentDataBehavior.RewardContent(behaviorContext)
        }

        fun requestContentList(
            userId: String,
            deviceAdId: String,
            lastId: String,
            limit: Int,
            rewardContentType: String,
            response: (InteractDataResult<out List<RewardContentListData>>) -> Unit,
        ) {
            // Arguments are passed by position, so their order here must match the behavior's
            // parameter order; lastId and limit travel as given, with no checks.
            behavior.requestContentList.invoke(
                userId,
                deviceAdId,
                lastId,
                limit,
                rewardContentType
            ) { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun requestRewardCompleted(
            userId: String,
            rewardContentId: String,
            response: (InteractDataResult<RewardCompletedData>) -> Unit,
        ) {
            behavior.requestRewardCompleted.invoke(
                userId,
                rewardContentId
            ) { result ->
                sendResponse(
                    result = result,
                    response = response
                )
            }
        }
    }
}
