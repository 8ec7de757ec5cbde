/*
 * Parses the inquiries reply, a top-level JSON array, into RewardContactRewardData entries. Each
 * entry holds the inquiry's ids, title, contents, state, answer and creation time.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

/**
 * The reply of support/contact/reward (GET): the user's inquiries.
 */
internal class ResContactRewardList : BehaviorFactory() {
    /**
     * Filled only by mapper, in reply order. mapper appends without clearing the list first.
     */
    val result: MutableList<RewardContactRewardData> = mutableListOf()

    override fun mapper(responseValue: String) {
        // An empty reply array gives an empty list. Text that is not a JSON array makes JSONArray
        // throw before anything is added.
        JSONArray(responseValue).until {
            result.add(
                RewardContactRewardData(
                    contactId = it.toStringValue("contactID"),
                    advertiseId = it.toStringValue("advertiseID"),
                    title = it.toStringValue("title"),
                    contents = it.toStringValue("contents"),
                    state = it.toIntValue("state"),
                    answer = it.toStringValue("answer"),
                    createDateTime = it.toDateTimeValue("createDateTime")
                )
            )
        }
    }
}
