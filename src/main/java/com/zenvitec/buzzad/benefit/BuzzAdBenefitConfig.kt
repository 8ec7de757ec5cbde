/*
 * This config is built only through its Builder, which collects unit and feature configs and
 * resolves the app id at build time. The builder sorts unit configs by the suffix of their class
 * name and keeps them by unit id in insertion order. build() hands copies of its maps to the
 * config, so later builder calls do not reach a config that is already built. The ad and extauth
 * features get their defaults there when the host gave none.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig

/**
 * What BuzzAdBenefit.init runs with: the app id (the manifest's meta-data "com.zenvitec.APP_ID",
 * or the one set on the builder) and the unit configs (feed, pop, push) added to the builder.
 */
class BuzzAdBenefitConfig private constructor(
    val appId: String,
    unitConfigMap: Map<String, UnitConfig>,
    feedConfig: UnitConfig?,
    val popConfig: UnitConfig?,
    pushConfig: UnitConfig?,
    featureConfigMap: Map<ConfigurableFeature, Any>,
) : BuzzAdBenefitBaseConfig(unitConfigMap, feedConfig, pushConfig, featureConfigMap) {
    class Builder(private val context: Context) {
        /**
         * Public and mutable, so callers can edit it directly; it is keyed by unit id, so a second
         * config with the same id replaces the first while keeping the first one's position.
         */
        val unitConfigMap: MutableMap<String, UnitConfig> = LinkedHashMap()
        private val featureConfigMap: MutableMap<ConfigurableFeature, Any> = HashMap()
        private var appId: String? = null
        private var feedConfig: UnitConfig? = null
        private var popConfig: UnitConfig? = null
        private var pushConfig: UnitConfig? = null

        fun appId(appId: String) = apply { this.appId = appId }

        /**
         * Adds a unit config. The first feed-like config (one whose class name ends in
         * "FeedConfig") becomes the default feed, the first pop config the default pop.
         */
        fun add(unitConfig: UnitConfig) = apply {
            val name = unitConfig.javaClass.simpleName
            when {
                // For feed and pop the first match wins, and for push the last one wins; a config
                // that matches none of these suffixes is still stored in the map.
                name.endsWith("FeedConfig") -> if (feedConfig == null) feedConfig = unitConfig
                name.endsWith("PopConfig") -> if (popConfig == null) popConfig = unitConfig
                name.endsWith("PushConfig") -> pushConfig = unitConfig
            }
            unitConfigMap[unitConfig.unitId] = unitConfig
        }

        /**
         * Unlike add, this replaces any earlier default feed.
         */
        fun setDefaultFeedConfig(feedConfig: UnitConfig) = apply {
            this.feedConfig = feedConfig
            unitConfigMap[feedConfig.unitId] = feedConfig
        }

        fun setPopConfig(popConfig: UnitConfig) = apply {
            this.popConfig = popConfig
            unitConfigMap[popConfig.unitId] = popConfig
        }

        /**
         * Unlike the other setters, this does not put the config into unitConfigMap.
         */
        fun setPushConfig(pushConfig: UnitConfig) = apply { this.pushConfig = pushConfig }

        fun addFeatureConfig(feature: ConfigurableFeature, config: Any) = apply {
            featureConfigMap[feature] = config
        }

        fun build(): BuzzAdBenefitConfig {
            // An app id set on the builder takes precedence over the manifest meta-data.
            val appId = appId ?: readAppId(context)
            // An empty id fails in the same way as a missing one, with the IllegalStateException
            // that check throws.
            check(!appId.isNullOrEmpty()) { "The app id is not set (meta-data $META_APP_ID)" }
            // The ad feature runs with its defaults unless the host registered its own.
            featureConfigMap.getOrPut(ConfigurableFeature.AD) { AdConfig() }
            // As with the ad feature, getOrPut keeps a config that the host registered.
            featureConfigMap.getOrPut(ConfigurableFeature.EXTAUTH_PROVIDER) { ExtauthProviderConfig() }
            // Both maps are copied, so the built config does not change when the builder is used
            // again.
            return BuzzAdBenefitConfig(appId, LinkedHashMap(unitConfigMap), feedConfig, popConfig, pushConfig, HashMap(featureConfigMap))
        }

        private fun readAppId(context: Context): String? {
            val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
            // Any meta-data value type is accepted and turned into a string, for example a numeric
            // android:value of 12345 is stored as an Integer and comes back as "12345"; missing
            // meta-data gives null.
            return info.metaData?.get(META_APP_ID)?.toString()
        }
    }

    companion object {
        const val META_APP_ID = "com.zenvitec.APP_ID"
    }
}
