/*
 * Parses the reward content list response: mapper reads the "RCList" array and appends one
 * RewardContentListData per element to result, which ReqRewardContent delivers to its caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardContentListData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

internal class ResRewardContentList : BehaviorFactory() {
	override fun mapper(responseValue: String) {
        // When toJSONArrayValue yields null, the let block is skipped and result stays as it was.
        JSONObject(responseValue).toJSONArrayValue(key = "RCList")?.let {
            // Appends one entry per array element, in array order; "rcID" fills rewardContentId.
            it.until { array ->
                result.add(
                    RewardContentListData(
                        rewardContentId = array.toStringValue(key = "rcID"),
                        title = array.toStringValue(key = "title"),
                        link = array.toStringValue(key = "link"),
                        image = array.toStringValue(key = "image"),
                        amount = array.toStringValue(key = "amount"),
                        author = array.toStringValue(key = "author"),
                        pubDate = array.toStringValue(key = "pubDate")
                    )
                )
            }
        }
	}

    /**
     * Each mapper call appends to this list without clearing it, so entries accumulate if mapper
     * runs more than once on the same instance.
     */
    val result: MutableList<RewardContentListData> = ArrayList()
}
