/*
 * Parses the device info body into a version string and a value string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.device

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * Device - Check Device Info
 */
internal class ResDeviceInfo : EnvelopeSuccess() {

    /**
     * Because the property is lateinit, reading version before makeBody has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var version: String
        private set

    /**
     * Holds the text of an empty JSON object until makeBody replaces it.
     */
    var value: String = "{}"
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResDeviceInfo.version = this.toStringValue("version")
            this@ResDeviceInfo.value = this.toStringValue("value")
        }
    }
}
