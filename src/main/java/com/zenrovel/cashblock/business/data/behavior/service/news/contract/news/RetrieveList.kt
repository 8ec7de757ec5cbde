/*
 * Sends a GET to news/list with the bearer token, carrying limit, lastID, adid as deviceADID and
 * androidId as androidID. ResNewsMain parses the reply, and RetrieveListResponse, given the
 * caller's function, delivers the list as a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.news.contract.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.news.response.news.ResNewsMain
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.news.entity.NewsMainData

/**
 * Asks for the next page of news after lastID (the first page without it).
 */
class RetrieveList(private val behaviorContext: BehaviorContext) {
    /**
     * lastID is nullable, and it goes into params as given, null included. limit is sent as an
     * Int.
     */
    operator fun invoke(
        limit: Int,
        lastID: String?,
        adid: String,
        androidId: String,
        response: (BehaviorResult<List<NewsMainData>>) -> Unit
    ) {
        // Returns nothing. The page arrives only through response, so a caller that pages must
        // take the next lastID from within that function.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "news/list",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("limit" to limit, "lastID" to lastID, "deviceADID" to adid, "androidID" to androidId),
            resultClass = ResNewsMain::class.java,
            callback = RetrieveListResponse(response)
        ).execute()
    }
}
