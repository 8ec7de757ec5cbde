/*
 * Exposes three reward box operations: opening a box for a user, fetching a single box, and
 * fetching a list of boxes. Each one delegates to the reward box behavior and forwards the result
 * to the caller's callback via sendResponse. The result type differs per call: a reward for
 * opening, view data for one box, and list data for the list.
 */
package com.zenrovel.cashblock.business.data.interact.service.rewardbox

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.RewardBoxDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData

object RewardBoxInteractor {
    class RewardBox(
        private val context: Context,
        private val blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {
        /**
         * Created from behaviorContext on first use, so an interactor that is never called never
         * builds it.
         */
        private val behavior: RewardBoxDataBehavior.RewardBox by lazy {
            RewardBoxDataBehavior.RewardBox(behaviorContext)
        }

        fun postOpen(
            userId: String,
            boxId: String,
            response: ((InteractDataResult<RewardBoxReward>) -> Unit)
        ) {
            behavior.postOpen(userId, boxId) {
                it.sendResponse(response)
            }
        }

        fun retrieveBox(
            boxId: String, response: ((InteractDataResult<RewardBoxViewData>) -> Unit)
        ) {
            behavior.retrieveBox(boxId) {
                it.sendResponse(response)
            }
        }

        /**
         * boxList defaults to null and is passed to the behavior unchanged; this method does no
         * filtering of its own.
         */
        fun retrieveBoxList(
            boxList: List<String>? = null,
            response: ((InteractDataResult<List<RewardBoxListData>>) -> Unit)
        ) {
            behavior.retrieveBoxList(boxList) {
                it.sendResponse(response)
            }
        }
    }
}
