/*
 * Parses a feed list response body into FeedData. mapper builds a JSONObject from the raw string,
 * reads the cursor, and hands the items array to until with a FeedItemMapper, whose invoke
 * forwards each JSONObject it receives to addFeedItem. addFeedItem reads one item's fields,
 * converts its type strings through FeedRewardConditionType.from and FeedADType.from, and appends
 * a FeedItemsData to itemsDataList. result is replaced with the cursor and that list only after
 * the items pass completes, so it keeps its default FeedData if parsing throws first.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.feed.entity.FeedADType
import com.zenrovel.cashblock.domain.model.feed.entity.FeedCreativeData
import com.zenrovel.cashblock.domain.model.feed.entity.FeedData
import com.zenrovel.cashblock.domain.model.feed.entity.FeedItemsData
import com.zenrovel.cashblock.domain.model.feed.entity.FeedRewardConditionType
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONObjectValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until

import org.json.JSONArray
import org.json.JSONObject

class ResFeedList : BehaviorFactory() {
    var result: FeedData = FeedData()
    /**
     * Filled by addFeedItem while mapper runs, then handed to result as its items.
     */
    private val itemsDataList: MutableList<FeedItemsData> = mutableListOf()

    /**
     * Copies each array entry as a string in index order, so a three-entry array gives a
     * three-element list; a null array gives an empty list.
     */
    private fun makeImpressionUrls(itemValue: JSONArray?): List<String> {
        return mutableListOf<String>().also { list ->
            itemValue?.let { element ->
                (0 until element.length()).forEach { index ->
                    list.add(element.getString(index))
                }
            }
        }
    }

    private fun addFeedItem(itemValue: JSONObject) {
        val id = itemValue.toStringValue("id")
        val name = itemValue.toStringValue("name")
        // getJSONArray throws JSONException when impression_urls is absent or not an array, so
        // every item must carry it.
        val impressionUrls = makeImpressionUrls(itemValue.getJSONArray("impression_urls"))
        val reward = itemValue.toIntValue("reward")
        val rewardConditionType =
            FeedRewardConditionType.from(itemValue.toStringValue("reward_condition"))
        val checkParticipationUrl = itemValue.toStringValue("check_participation_url")
        val adType = FeedADType.from(itemValue.toStringValue("type"))

        // When toJSONObjectValue yields null, the safe call skips construction and the item is
        // stored with a null creative.
        val creative = itemValue.toJSONObjectValue("creative")?.let {
            FeedCreativeData(
                it.toStringValue("title"),
                it.toStringValue("description"),
                it.toStringValue("click_url"),
                it.toStringValue("call_to_action"),
                it.toIntValue("width"),
                it.toIntValue("height"),
                it.toStringValue("icon_url"),
                it.toStringValue("image_url"),
                it.toBooleanValue("is_deeplink")
            )
        }

        val payLoad = itemValue.toStringValue("payload")

        this.itemsDataList.add(
            FeedItemsData(
                id,
                name,
                impressionUrls,
                reward,
                rewardConditionType,
                checkParticipationUrl,
                adType,
                creative,
                payLoad,
            )
        )
    }

    override fun mapper(responseValue: String) {
        val mapperJsonObject = JSONObject(responseValue)

        val cursor = mapperJsonObject.toStringValue("cursor")
        mapperJsonObject.getJSONArray("items").until(FeedItemMapper())

        this.result = FeedData(cursor = cursor, items = this.itemsDataList)
    }

    /**
     * Function object passed to until; each call adds one item through the outer ResFeedList
     * instance.
     */
    private inner class FeedItemMapper : (JSONObject) -> Unit {
        override fun invoke(item: JSONObject) {
            this@ResFeedList.addFeedItem(item)
        }
    }
}
