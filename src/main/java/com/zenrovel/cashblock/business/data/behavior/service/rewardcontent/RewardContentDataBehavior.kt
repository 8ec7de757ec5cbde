/*
 * Groups the two reward-content requests behind one holder that shares a single BehaviorContext;
 * each request object is built lazily on first access and then reused for every later call.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract.ReqRewardCompleted
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract.ReqRewardContent

object RewardContentDataBehavior {
    class RewardContent(
        private val behaviorContext: BehaviorContext,
    ) {
        val requestContentList: ReqRewardContent by lazy {
            ReqRewardContent(behaviorContext = behaviorContext)
        }
        val requestRewardCompleted: ReqRewardCompleted by lazy {
            ReqRewardCompleted(behaviorContext = behaviorContext)
        }
    }
}
