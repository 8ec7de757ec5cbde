/*
 * Fetches app settings with a GET request through BehaviorExecutor and passes the outcome to a
 * caller-supplied callback as a BehaviorResult of SettingData. The app ID from the shared
 * BehaviorContext is always sent, and a comma-joined key filter is added only when keys are given.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.app.response.settings.ResSettings
import com.zenrovel.cashblock.domain.model.app.entity.SettingData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

class RetrieveSetting(private val behaviorContext: BehaviorContext) {
    operator fun invoke(keys: List<String>? = null, response: (BehaviorResult<SettingData>) -> Unit) {
        val parameters: HashMap<String, String> = hashMapOf(
            "appID" to behaviorContext.appId
        )
        // Null or empty keys leave out the filter entirely. For example, listOf("a", "b") is sent
        // as keys "a,b".
        if (!keys.isNullOrEmpty()) {
            parameters["keys"] = keys.joinToString(",")
        }

        // The parameters travel as request headers rather than a query string, and the request
        // uses the basic token type.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "app/settings/cashblock",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            headers = parameters,
            resultClass = ResSettings::class.java,
            callback = object : BehaviorExecutor.IResponse<ResSettings> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // Only the result field of the parsed ResSettings is forwarded to the caller.
                override fun onSuccess(success: ResSettings) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
