/*
 * Turns the executor's two-method callback for a news list request into a single lambda. Either
 * outcome is wrapped in a BehaviorResult, a failure or the parsed list of NewsMainData.
 */
package com.zenrovel.cashblock.business.data.behavior.service.news.contract.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.news.response.news.ResNewsMain
import com.zenrovel.cashblock.domain.model.news.entity.NewsMainData

internal class RetrieveListResponse(
    private val response: (BehaviorResult<List<NewsMainData>>) -> Unit
) : BehaviorExecutor.IResponse<ResNewsMain> {
    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response.invoke(BehaviorResult.postFailure(failure))
    }

    override fun onSuccess(success: ResNewsMain) {
        // Passes on the result list that ResNewsMain's mapper filled.
        response.invoke(BehaviorResult.postSuccess(success.result))
    }
}
