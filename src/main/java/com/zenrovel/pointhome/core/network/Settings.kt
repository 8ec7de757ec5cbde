/*
 * Holds the environment type read from the manifest, defaulting to production when the key is
 * missing.
 */
package com.zenrovel.pointhome.core.network

import android.content.Context
import com.zenrovel.pointhome.core.utils.metaDataValue

/**
 * SDK properties read from the host app's manifest meta-data when the SDK is initialised.
 */
internal object Settings {
    private const val ENVIRONMENT_KEY = "com.zenrovel.pointhome.environment"

    class Property(var environmentType: String = "production")

    val property = Property()

    /**
     * Call once at initialisation; until then property keeps its default.
     */
    fun retrieveProperties(context: Context) {
        property.environmentType = context.metaDataValue(ENVIRONMENT_KEY) ?: "production"
    }
}
