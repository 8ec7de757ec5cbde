/*
 * Retrieves the offerwall tab list for the app configured in BehaviorContext, taking no per-call
 * argument besides the response block. Each invoke creates and executes one BehaviorExecutor and
 * converts the callback outcome into a BehaviorResult holding a list of OfwTabData.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwTabs
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData

internal class RetrieveTabs(private val behaviorContext: BehaviorContext) {

    /**
     * This request differs from the other offerwall calls here in two ways. It uses BLOCK_BASIC
     * rather than BLOCK_BEARER as its token type. Its path is the singular
     * advertising/offerwall/tabs, not offerwalls. Keep both as written when editing.
     */
    operator fun invoke(response: BehaviorResult<List<OfwTabData>>.() -> Unit) =
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/offerwall/tabs",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("appID" to behaviorContext.appId),
            resultClass = ResOfwTabs::class.java,
            callback = object : BehaviorExecutor.IResponse<ResOfwTabs> {
                // Failure is passed on as the executor's Failure.
                override fun onFailure(failure: BehaviorExecutor.Failure) =
                    response(BehaviorResult.postFailure(failure))

                // Only the result field of ResOfwTabs is handed to the caller.
                override fun onSuccess(success: ResOfwTabs) =
                    response(BehaviorResult.postSuccess(success.result))
            }
        ).execute()
}
