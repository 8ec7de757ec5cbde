/*
 * Maps the top-level rewardAmount, rewardTitle and rewardMessage strings of a reward-box open
 * response into one RewardBoxReward held in result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardBoxOpen : BehaviorFactory() {

    /**
     * Holds a no-argument RewardBoxReward until mapper runs, and each mapper call replaces it
     * whole; private set keeps writes inside this class.
     */
    var result: RewardBoxReward = RewardBoxReward()
        private set

    override fun mapper(responseValue: String) {
        with(JSONObject(responseValue)) {
            // The label is needed because inside with(JSONObject) plain this refers to the JSON
            // object, not to this response holder.
            this@ResRewardBoxOpen.result = RewardBoxReward(
                rewardAmount = this.toStringValue("rewardAmount"),
                rewardTitle = this.toStringValue("rewardTitle"),
                rewardMessage = this.toStringValue("rewardMessage")
            )
        }
    }
}
