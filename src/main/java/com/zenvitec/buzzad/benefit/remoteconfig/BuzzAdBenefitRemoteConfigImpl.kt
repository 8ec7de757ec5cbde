/*
 * Builds remote-config parameters for a unit from the app id, the user's ad id, fixed SDK
 * identifiers and the current auth token. It returns one RemoteConfig for each distinct parameter
 * set, created on first request and then reused from an in-memory map.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig

class BuzzAdBenefitRemoteConfigImpl(
    private val context: Context,
    @AppId private val appId: String,
    private val authManager: AuthManager,
) : BuzzAdBenefitRemoteConfig {
    override fun getUnitConfig(unitId: String?): RemoteConfig {
        val unitConfigParams = ConfigParams.Builder(appId)
            .unitId(unitId)
            .ifa(authManager.userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("3.33.0")
            .sdkVersionCode(43304)
            .authToken(authManager.authToken)
            .build()

        // Reuse depends on ConfigParams equality, and every value set above, including the ad id
        // and the auth token, is part of the key.
        return configCache.getOrPut(unitConfigParams) {
            RemoteConfig(context, unitConfigParams)
        }
    }

    private val configCache: MutableMap<ConfigParams, RemoteConfig> = mutableMapOf()
}
