/*
 * Parses a reward-box list response. Every item that until hands to the lambda from the JSON
 * text's "box" array becomes a RewardBoxListData appended to result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxListData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResRewardBoxList : BehaviorFactory() {

    /**
     * mapper only appends to this list and never clears it, so calling mapper twice on one
     * instance leaves the first call's entries ahead of the second's.
     */
    var result: MutableList<RewardBoxListData> = mutableListOf()

    override fun mapper(responseValue: String) {
        // JSONObject's constructor throws JSONException on malformed text. If toJSONArrayValue
        // yields null, the safe call skips the loop and result keeps whatever it held.
        JSONObject(responseValue)
            .toJSONArrayValue("box")
            ?.until { item ->
                with(item) {
                    result.add(
                        RewardBoxListData(
                            boxId = this.toStringValue("boxID"),
                            boxName = this.toStringValue("boxName"),
                            isActive = this.toBooleanValue("isActive"),
                            period = this.toIntValue("period"),
                            limitCount = this.toIntValue("limitCount"),
                            remainCount = this.toIntValue("remainCount"),
                            lotteryReward = this.toIntValue("lotteryReward")
                        )
                    )
                }
            }
    }
}
