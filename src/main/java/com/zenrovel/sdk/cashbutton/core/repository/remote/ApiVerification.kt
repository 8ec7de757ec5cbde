/*
 * Sends phone-verification requests. postVerification asks for a code for a phone number and
 * purpose, and putVerification submits a received code against a verification ID. Both use the
 * same path and differ only by HTTP method and fields. Both use BEARER authorization, include
 * appID, and deliver the parsed reply to the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiVerification {
    fun postVerification(purpose: VerificationPurposeType, phoneNumber: String, callback: IEnvelopeCallback<in ResVerificationCode>) {
        Envelope(
            Envelope.MethodType.POST,
            "/phone/verification",
            "1.0.0",
            Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "purpose" to purpose.value,
                "phone" to phoneNumber
            )
        ).enqueue(ResVerificationCode::class.java, callback)
    }

    /**
     * verificationID and code are passed through unchanged; this method neither trims nor
     * validates them.
     */
    fun putVerification(verificationID: String, code: String, callback: IEnvelopeCallback<in ResVerify>) {
        Envelope(
            Envelope.MethodType.PUT,
            "/phone/verification",
            "1.0.0",
            Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "verificationID" to verificationID,
                "code" to code
            )
        ).enqueue(ResVerify::class.java, callback)
    }
}
