/*
 * Builds the two admin requests to the APPLICATION server and enqueues them so the parsed
 * ResSettings or ResVoid reaches the given callback. Both are GET requests with basic
 * authorization, and both send the SDK app ID as serviceID.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BASIC
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue.APPLICATION
import com.zenrovel.pointhome.core.network.Envelope.MethodType.GET
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResSettings
import com.zenrovel.pointhome.network.response.ResVoid

internal object ApiAdmin {
    fun getSettings(response: IEnvelopeCallback<ResSettings>) = Envelope(
        baseServerUrlValue = APPLICATION,
        methodType = GET,
        functionUrl = "/settings",
        functionVersion = "1.0.0",
        authorizationType = BASIC,
        parameter = hashMapOf(
            "keys" to "pointhome",
            "serviceID" to PointHomeSDK.serviceData.appID
        )
    ).enqueue(ResSettings::class.java, response)

    /**
     * Sent as a GET to /initialize. DAUFunction uses it for the daily report and reads only
     * whether it succeeded, since the body is parsed as ResVoid.
     */
    fun postDAU(response: IEnvelopeCallback<ResVoid>) = Envelope(
        baseServerUrlValue = APPLICATION,
        methodType = GET,
        functionUrl = "/initialize",
        functionVersion = "1.0.0",
        authorizationType = BASIC,
        parameter = hashMapOf(
            "serviceID" to PointHomeSDK.serviceData.appID
        )
    ).enqueue(ResVoid::class.java, response)
}
