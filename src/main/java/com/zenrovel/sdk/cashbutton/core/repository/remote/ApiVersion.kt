/*
 * Asks the version endpoint about the given OS type and hands a ResVersion to the callback. Unlike
 * the other request objects, it is public, uses BASIC authorization and sends no appID, only the
 * value of osType.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.base.AppOSType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.version.ResVersion
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

object ApiVersion {
    fun getVersion(osType: AppOSType, callback: IEnvelopeCallback<in ResVersion>) {
        Envelope(
            Envelope.MethodType.GET,
            "/version",
            "1.0.0",
            Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf("osType" to osType.value)
        ).enqueue(ResVersion::class.java, callback)
    }
}
