/*
 * Queues the device requests: getDeviceInfo fetches device info under BASIC authorization with no
 * arguments, and postDeviceInfo sends a map built by the caller under BEARER authorization and
 * expects an empty ResVoid result.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.device.ResDeviceInfo
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiDevice {
    fun getDeviceInfo(callback: IEnvelopeCallback<ResDeviceInfo>) {
        // method is left to the Envelope default
        val envelope = Envelope(
            path = "/app/device",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            pathArgs = null,
            bodyArgs = null,
        )
        envelope.enqueue(ResDeviceInfo::class.java, callback)
    }

    /**
     * The data map is passed through as it is, so the caller must supply every key, including
     * appID or userID if they are needed. The path here is /user/device, while getDeviceInfo uses
     * /app/device.
     */
    fun postDeviceInfo(data: HashMap<String, Any>, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/user/device",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = data
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }
}
