/*
 * Parses the participate response: mapper reads the top-level "result" key into a
 * RewardCompletedData, which ReqRewardCompleted then hands to its caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardCompletedData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import org.json.JSONObject

internal class ResRewardCompleted : BehaviorFactory() {
	override fun mapper(responseValue: String) {
        val responseJSONObj = JSONObject(responseValue)
        result = RewardCompletedData(
            result = responseJSONObj.toBooleanValue(key = "result")
        )
	}

    /**
     * Holds a default-constructed RewardCompletedData until mapper runs; only this class can
     * replace it.
     */
    var result: RewardCompletedData = RewardCompletedData()
        private set
}
