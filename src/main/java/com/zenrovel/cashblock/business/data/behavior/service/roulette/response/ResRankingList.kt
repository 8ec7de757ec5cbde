/*
 * Turns a JSON array response into ranking messages: mapper parses the text as an array, and the
 * block passed to until reads nickname, rewardText and createDateTime from each item it gets and
 * appends a RankingMessageData to result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResRankingList : BehaviorFactory() {

    /**
     * This list is never cleared, so a second mapper call adds to the entries already here.
     */
    val result = mutableListOf<RankingMessageData>()

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until { item ->
            val nickname = item.toStringValue("nickname")
            val rewardText = item.toStringValue("rewardText")
            val dateTime = item.toDateTimeValue("createDateTime")

            result.add(RankingMessageData(nickname, rewardText, dateTime))
        }
    }
}
