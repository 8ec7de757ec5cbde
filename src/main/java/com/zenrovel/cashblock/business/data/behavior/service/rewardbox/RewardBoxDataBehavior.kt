/*
 * Bundles the three reward-box calls behind one RewardBox holder that shares a single
 * BehaviorContext among them.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.PostOpen
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBox
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract.RetrieveBoxList

internal object RewardBoxDataBehavior {
    /**
     * Each property is created on first access via lazy and the same instance is returned
     * afterwards; Kotlin's default lazy mode is synchronized, so concurrent first reads still
     * yield one instance.
     */
    internal class RewardBox(private val behaviorContext: BehaviorContext) {
        val postOpen: PostOpen by lazy { PostOpen(behaviorContext) }
        val retrieveBox: RetrieveBox by lazy { RetrieveBox(behaviorContext) }
        val retrieveBoxList: RetrieveBoxList by lazy { RetrieveBoxList(behaviorContext) }
    }
}
