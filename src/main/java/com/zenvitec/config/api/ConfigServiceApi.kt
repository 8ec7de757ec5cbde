/*
 * Fetches one unit's configs from the config service; ifa, sdkVersion and sdkName may be null, and
 * ApiClient leaves null ones out of the query.
 */
package com.zenvitec.config.api

import com.zenvitec.config.ApiClient
import com.zenvitec.config.model.V1ListConfigsResponse

class ConfigServiceApi(val apiClient: ApiClient = ApiClient()) {
    /**
     * The configs of one unit of an app (blocking).
     */
    fun listConfigs(appId: String, unitId: String, ifa: String?, sdkVersion: String?, sdkName: String?): V1ListConfigsResponse =
        apiClient.get(
            "/api/v1/configs",
            mapOf("app_id" to appId, "unit_id" to unitId, "ifa" to ifa, "sdk_version" to sdkVersion, "sdk_name" to sdkName),
            V1ListConfigsResponse::class.java,
        )
}
