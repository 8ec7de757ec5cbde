/*
 * A named IResponse that turns a ResContactRewardList into a BehaviorResult holding a list of
 * RewardContactRewardData and hands it to a lambda given at construction. It does the same job as
 * the inline callbacks in the other files.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardList
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

internal class RetrieveContactRewardListCallback(
    private val response: (BehaviorResult<List<RewardContactRewardData>>) -> Unit,
) : BehaviorExecutor.IResponse<ResContactRewardList> {
    override fun onSuccess(success: ResContactRewardList) {
        // success.result is forwarded unchanged.
        response.invoke(BehaviorResult.postSuccess(success.result))
    }

    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response.invoke(BehaviorResult.postFailure(failure))
    }
}
