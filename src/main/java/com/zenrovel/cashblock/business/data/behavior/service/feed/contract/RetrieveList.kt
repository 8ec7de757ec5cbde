/*
 * Fetches feed data with a GET to the feed endpoint, sending device, paging and optional user
 * details, and hands the parsed FeedData or the failure to the response callback.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.feed.response.ResFeedList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.feed.entity.FeedData
import com.zenrovel.cashblock.domain.model.user.entity.UserGender

internal class RetrieveList(private val behaviorContext: BehaviorContext) {

    /**
     * Only deviceAdid, placementID and response are required; targetFill defaults to 10 and gender
     * to the MALE value, while every other optional field defaults to an empty string so it is
     * dropped before sending.
     */
    operator fun invoke(
        deviceAdid: String,
        targetFill: Int = 10,
        cursor: String = "",
        placementID: String,
        // for user information
        birthday: String = "",
        gender: String = UserGender.MALE.value,
        ifv: String = "",
        carrier: String = "",
        deviceName: String = "",
        latitude: String = "",
        longitude: String = "",
        userAgent: String = "",
        response: (BehaviorResult<FeedData>) -> Unit,
    ) {
        // Values are typed Any because targetFill is an Int while the rest are strings; keys,
        // including snake_case device_name and user_agent, are sent exactly as written.
        val parameters = hashMapOf<String, Any>().apply {
            // shared
            this["deviceADID"] = deviceAdid
            this["targetFill"] = targetFill
            this["cursor"] = cursor
            this["placementID"] = placementID
            // for user information
            this["birthday"] = birthday
            this["gender"] = gender
            this["ifv"] = ifv
            this["carrier"] = carrier
            this["device_name"] = deviceName
            this["latitude"] = latitude
            this["longitude"] = longitude
            this["user_agent"] = userAgent
        }
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/feed/zenvitec",
            version = "1.1.0",
            method = BehaviorExecutor.Method.GET,
            params = parameters.filterValues { it != "" },
            resultClass = ResFeedList::class.java,
            callback = object : BehaviorExecutor.IResponse<ResFeedList> {
                override fun onSuccess(success: ResFeedList) {
                    // Unwraps ResFeedList.result into a success result for the caller.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }
            }
        ).execute()
    }
}
