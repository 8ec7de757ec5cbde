/*
 * Requests the button cash data from the CONTENT server in two variants with the same version and
 * response type. They differ only in path and authorization: getCash sends bearer authorization to
 * /button, and getCashBasic sends basic authorization to /button/basic. Both parse the result into
 * ResAbleCoin and deliver it to the caller's callback.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BASIC
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BEARER
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue.CONTENT
import com.zenrovel.pointhome.core.network.Envelope.MethodType.GET
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResAbleCoin

internal object ApiButton {
    fun getCash(response: IEnvelopeCallback<ResAbleCoin>) = Envelope(
        baseServerUrlValue = CONTENT,
        methodType = GET,
        functionUrl = "/button",
        functionVersion = "2.0.0",
        authorizationType = BEARER
    ).enqueue(ResAbleCoin::class.java, response)

    fun getCashBasic(response: IEnvelopeCallback<ResAbleCoin>) = Envelope(
        baseServerUrlValue = CONTENT,
        methodType = GET,
        functionUrl = "/button/basic",
        functionVersion = "2.0.0",
        authorizationType = BASIC
    ).enqueue(ResAbleCoin::class.java, response)
}
