/*
 * Fetches reward content entries for a user. invoke puts the paging and filter arguments into a
 * query map, runs a GET on the list path through BehaviorExecutor with the block bearer token, and
 * delivers the outcome to the callback. On success the caller gets the list that
 * ResRewardContentList builds from the RCList array.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardcontent.response.ResRewardContentList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardContentListData

class ReqRewardContent(private val behaviorContext: BehaviorContext) {
	operator fun invoke(
		userId: String,
		deviceAdId: String,
		lastId: String,
		limit: Int,
		rewardContentType: String,
		response: (BehaviorResult<List<RewardContentListData>>) -> Unit
	) {
		// limit is an Int while the other values are Strings, so the map's value type is inferred
		// as their common supertype; BehaviorExecutor decides how each value becomes a query
		// parameter.
		val requestKeyMap = hashMapOf(
			"appID" to behaviorContext.appId,
			"userID" to userId,
			"deviceADID" to deviceAdId,
			"lastID" to lastId,
			"limit" to limit,
			"rcType" to rewardContentType
		)
		BehaviorExecutor(
			context = behaviorContext.context,
			appId = behaviorContext.appId,
			tokenType = BlockNetworkTokenType.BLOCK_BEARER,
			behaviorVerifier = behaviorContext.behaviorVerifier,
			path = "advertising/rc/list",
			version = "1.0.0",
			method = BehaviorExecutor.Method.GET,
			params = requestKeyMap,
			resultClass = ResRewardContentList::class.java,
			callback = object : BehaviorExecutor.IResponse<ResRewardContentList> {
				override fun onFailure(failure: BehaviorExecutor.Failure) =
					response.invoke(BehaviorResult.postFailure(failure = failure))

				// This can deliver an empty list as a success when the response has no RCList
				// array, because the mapper then adds nothing.
				override fun onSuccess(success: ResRewardContentList) =
					response.invoke(BehaviorResult.postSuccess(success.result))
			}
		).execute()
	}
}
