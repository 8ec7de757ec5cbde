/*
 * Adapts a BehaviorExecutor response carrying a ranking list into a BehaviorResult for the
 * caller's lambda. It is a named class rather than one of the inline callbacks used by the other
 * roulette requests.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.roulette.response.ResRankingList
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData

internal class RetrieveRankingListCallback(
    private val response: (BehaviorResult<List<RankingMessageData>>) -> Unit,
) : BehaviorExecutor.IResponse<ResRankingList> {

    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response.invoke(BehaviorResult.postFailure(failure))
    }

    /**
     * Only the result field of ResRankingList reaches the caller.
     */
    override fun onSuccess(success: ResRankingList) {
        response.invoke(BehaviorResult.postSuccess(success.result))
    }

}
