/*
 * Builds the account session requests to the ACCOUNT server and enqueues each one with a typed
 * callback. The requests differ in authorization: encrypt and registration send none, the sign-ins
 * use basic, and withdraw and sign-up use bearer. The two sign-in requests take the user key from
 * PrefRepository.Account.userKey when they are called, not as an argument. That key must therefore
 * be stored before either sign-in is sent.
 */
package com.zenrovel.pointhome.network.reomte

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BASIC
import com.zenrovel.pointhome.core.network.Envelope.AuthorizationType.BEARER
import com.zenrovel.pointhome.core.network.Envelope.BaseServerUrlValue.ACCOUNT
import com.zenrovel.pointhome.core.network.Envelope.MethodType.POST
import com.zenrovel.pointhome.core.network.Envelope.MethodType.PUT
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.network.response.ResEncrypt
import com.zenrovel.pointhome.network.response.ResPointHomeToken
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.PrefRepository

internal object ApiSession {
    /**
     * Read again on every call, so a changed stored key takes effect on the next sign-in request.
     */
    private fun findUniqueID(): String = PrefRepository.Account.userKey

    /**
     * Sent without authorization. The caller supplies both the unique ID and the access token, and
     * both travel as request parameters.
     */
    fun reqEncrypt(
        uniqueID: String,
        accessToken: String,
        response: IEnvelopeCallback<ResEncrypt>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = PUT,
        functionUrl = "/account/token/encrypt",
        functionVersion = "1.0.0",
        authorizationType = null,
        parameter = hashMapOf(
            "uniqueID" to uniqueID,
            "accessToken" to accessToken
        )
    ).enqueue(ResEncrypt::class.java, response)

    fun reqRegistration(
        uniqueID: String,
        response: IEnvelopeCallback<ResVoid>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = POST,
        functionUrl = "/agreement",
        functionVersion = "1.0.0",
        authorizationType = null,
        parameter = hashMapOf(
            "appID" to PointHomeSDK.serviceData.appID,
            "uniqueID" to uniqueID
        )
    ).enqueue(ResVoid::class.java, response)

    /**
     * Uses the same /signin endpoint as reqWebSignIn. The two differ only in the payload
     * parameter, which this variant leaves out.
     */
    fun reqSDKSignIn(
        response: IEnvelopeCallback<ResPointHomeToken>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = PUT,
        functionUrl = "/signin",
        functionVersion = "1.0.0",
        authorizationType = BASIC,
        parameter = hashMapOf(
            "uniqueID" to findUniqueID(),
            "serviceID" to PointHomeSDK.serviceData.appID,
        )
    ).enqueue(ResPointHomeToken::class.java, response)


    /**
     * A PUT to /withdraw with bearer authorization that passes the caller's payload string
     * unchanged along with the app ID. The body is parsed as ResVoid, so only success or failure
     * reaches the callback.
     */
    fun reqWebDraw(payload: String, response: IEnvelopeCallback<ResVoid>) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = PUT,
        functionUrl = "/withdraw",
        functionVersion = "1.0.0",
        authorizationType = BEARER,
        parameter = hashMapOf(
            "serviceID" to PointHomeSDK.serviceData.appID,
            "payload" to payload
        )
    ).enqueue(ResVoid::class.java, response)

    fun reqWebSignIn(
        payload: String,
        response: IEnvelopeCallback<ResPointHomeToken>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = PUT,
        functionUrl = "/signin",
        functionVersion = "1.0.0",
        authorizationType = BASIC,
        parameter = hashMapOf(
            "uniqueID" to findUniqueID(),
            "serviceID" to PointHomeSDK.serviceData.appID,
            "payload" to payload
        )
    ).enqueue(ResPointHomeToken::class.java, response)

    /**
     * Unlike the sign-ins, sign-up is a POST with bearer rather than basic authorization, and it
     * sends no uniqueID.
     */
    fun reqWebSignUp(
        payload: String,
        response: IEnvelopeCallback<ResPointHomeToken>,
    ) = Envelope(
        baseServerUrlValue = ACCOUNT,
        methodType = POST,
        functionUrl = "/signup",
        functionVersion = "1.0.0",
        authorizationType = BEARER,
        parameter = hashMapOf(
            "serviceID" to PointHomeSDK.serviceData.appID,
            "payload" to payload
        )
    ).enqueue(ResPointHomeToken::class.java, response)

}
