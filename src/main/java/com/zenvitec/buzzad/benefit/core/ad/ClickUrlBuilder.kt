/*
 * Collects optional query parameters through chained setters and appends them to a raw click url
 * in build().
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

/**
 * The click url of a campaign as the ad server expects it: the raw click url with the campaign's
 * extra and payload, the app's package, the user and the device as query parameters (a null value
 * is left out).
 */
class ClickUrlBuilder(private val rawClickUrl: String) {
    /**
     * The map keeps insertion order, so parameters appear in the order their setters were first
     * called; setting a key again replaces its value in place.
     */
    private val params = LinkedHashMap<String, String?>()

    fun campaignExtra(campaignExtra: String?) = apply { params[KEY_CAMPAIGN_EXTRA] = campaignExtra }

    fun campaignPayload(campaignPayload: String?) = apply { params[KEY_CAMPAIGN_PAYLOAD] = campaignPayload }

    fun packageName(packageName: String?) = apply { params[KEY_PACKAGE_NAME] = packageName }

    fun unitDeviceToken(unitDeviceToken: String?) = apply { params[KEY_UNIT_DEVICE_TOKEN] = unitDeviceToken }

    fun deviceId(deviceId: Long) = apply { params[KEY_DEVICE_ID] = deviceId.toString() }

    fun build(): String {
        val builder = Uri.parse(rawClickUrl).buildUpon()
        // Null values are skipped and the raw url's own query is kept: a raw url with query a=1
        // plus packageName("p") ends in ?a=1&package_name=p.
        params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    companion object {
        const val KEY_CAMPAIGN_EXTRA = "campaign_extra"
        const val KEY_CAMPAIGN_PAYLOAD = "campaign_payload"
        const val KEY_PACKAGE_NAME = "package_name"
        const val KEY_UNIT_DEVICE_TOKEN = "unit_device_token"
        const val KEY_DEVICE_ID = "device_id"
    }
}
