/*
 * Queues a single GET to /client/event with BEARER authorization. It sends appID and the current
 * AppConstants.Account userID and returns the ResEvent result through the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiClient {
    /**
     * Takes no input of its own, and both map values are read when the function is called.
     */
    fun getEvent(callback: IEnvelopeCallback<ResEvent>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/client/event",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID
            )
        )
        envelope.enqueue(ResEvent::class.java, callback)
    }
}
