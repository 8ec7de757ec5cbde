/*
 * Sends the app initialization request for a publisher and reports the outcome through a callback.
 * Invoking a RetrieveInitializer builds a BehaviorExecutor from the shared context: a GET to
 * app/initialize, version 1.0.0, with the publisher identifiers as parameters. It then starts the
 * request with execute. ResPublisher is the class the response is parsed into, and the anonymous
 * callback wraps either the failure or its PublisherData result in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.publisher.respose.ResPublisher
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData

internal class RetrieveInitializer(private val behaviorContext: BehaviorContext) {

    /**
     * The publisherAAID argument is sent under the parameter key deviceADID, not under its own
     * name.
     */
    operator fun invoke(publisherID: String, publisherAppKey: String, publisherAAID: String,
                        response: (BehaviorResult<PublisherData>) -> Unit
    ) {
        // A new executor is built for every invocation, so nothing carries over from one request
        // to the next.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.UNDEFINE,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "app/initialize",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "publisherID" to publisherID,
                "publisherAppKey" to publisherAppKey,
                "deviceADID" to publisherAAID
            ),
            resultClass = ResPublisher::class.java,
            callback = object : BehaviorExecutor.IResponse<ResPublisher> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResPublisher) {
                    // Forwards ResPublisher's parsed result as the success value.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
