/*
 * Fetches the offerwall list for a block service, optionally narrowed to one tab, and reports it
 * as a BehaviorResult of OfwListData. The parameter map is built first so the tab filter can be
 * left out. The map then goes to a BehaviorExecutor created from the shared BehaviorContext, which
 * runs immediately. Its callback feeds the response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData

internal class RetrieveList(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        blockServiceId: String,
        tabId: String? = null,
        response: BehaviorResult<OfwListData>.() -> Unit
    ) {
        val requestParam = hashMapOf<String, String>()
        requestParam["blockServiceID"] = blockServiceId
        // A null tabId leaves the tabID key out entirely rather than sending an empty value. For
        // example, invoke("svc") sends only blockServiceID, while invoke("svc", "3") sends both
        // keys.
        if (tabId != null) {
            requestParam["tabID"] = tabId
        }

        // This call targets version 1.2.0 of the endpoint. Because invoke returns Unit, its
        // outcome is seen only through response.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/offerwalls",
            version = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            params = requestParam,
            resultClass = ResOfwList::class.java,
            callback = object : BehaviorExecutor.IResponse<ResOfwList> {
                // Each callback calls response once. Failure forwards the executor's Failure, and
                // success unwraps only the result field of ResOfwList.
                override fun onFailure(failure: BehaviorExecutor.Failure) =
                    response(BehaviorResult.postFailure(failure))

                override fun onSuccess(success: ResOfwList) =
                    response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
    }
}
