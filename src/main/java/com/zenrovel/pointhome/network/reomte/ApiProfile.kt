/*
 * Sends a GET to the ACCOUNT server's /info with bearer authorization and delivers the parsed
 * ResProfile to the callback. The requested resource names go as one list under the single key
 * resource. ProfileFunctions wraps this call.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BEARER
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue.ACCOUNT
import com.zenrovel.pointhome.core.network.Envelope.MethodType.GET
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResProfile

internal object ApiProfile {
    fun reqProfile(
        resources: List<String>,
        response: IEnvelopeCallback<ResProfile>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = GET,
        functionUrl = "/info",
        functionVersion = "1.0.0",
        authorizationType = BEARER,
        parameter = hashMapOf("resource" to resources)
    ).enqueue(ResProfile::class.java, response)
}
