/*
 * Holds the identifiers and SDK details that the remote config layer needs, and only appId is
 * required. The Builder collects the optional values one call at a time and fills in defaults when
 * it builds the immutable ConfigParams.
 */
package com.zenvitec.lib.config

data class ConfigParams(
    val appId: String,
    val unitId: String,
    val ifa: String? = null,
    val sdkVersion: String? = null,
    val sdkVersionCode: Int = 0,
    val sdkName: String? = null,
    val authToken: String? = null
) {
    companion object {
        const val DEFAULT_UNIT_ID = "0"
    }

    /**
     * Every setter returns the same builder, so calls can be chained, and a later call to the same
     * setter replaces the earlier value.
     */
    data class Builder(val appId: String) {
        private var unitId: String? = null
        private var ifa: String? = null
        private var sdkVersion: String? = null
        private var sdkVersionCode: Int = 0
        private var sdkName: String? = null
        private var authToken: String? = null

        fun unitId(unitId: String?) = apply { this.unitId = unitId }
        fun ifa(ifa: String?) = apply { this.ifa = ifa }
        fun sdkVersion(sdkVersion: String?) = apply { this.sdkVersion = sdkVersion }
        fun sdkVersionCode(sdkVersionCode: Int) = apply { this.sdkVersionCode = sdkVersionCode }
        fun sdkName(sdkName: String?) = apply { this.sdkName = sdkName }
        fun authToken(authToken: String?) = apply { this.authToken = authToken }

        /**
         * A unit id left unset or passed as null becomes DEFAULT_UNIT_ID "0". The other fields
         * stay null, and sdkVersionCode stays 0. For example, Builder("a").build() gives unitId
         * "0".
         */
        fun build() = ConfigParams(
            appId,
            unitId ?: DEFAULT_UNIT_ID,
            ifa,
            sdkVersion,
            sdkVersionCode,
            sdkName,
            authToken
        )
    }
}
