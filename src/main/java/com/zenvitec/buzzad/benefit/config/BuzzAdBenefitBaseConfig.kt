/*
 * Lookup helpers over the configs passed in at construction; each one returns null instead of
 * throwing when nothing matches or the stored object is of another type.
 */
package com.zenvitec.buzzad.benefit.config

/**
 * The configuration the base SDK runs with: the unit configs by unit id, the default feed unit,
 * the push config and the feature configs.
 */
open class BuzzAdBenefitBaseConfig(
    val unitConfigMap: Map<String, UnitConfig>,
    val feedConfig: UnitConfig?,
    val pushConfig: UnitConfig?,
    private val featureConfigMap: Map<ConfigurableFeature, Any>,
) {
    fun <T : UnitConfig> getUnitConfig(unitId: String?, clazz: Class<T>): T? {
        // For example, asking for a pop class with a feed unit's id returns null, not the feed
        // config.
        val config = unitConfigMap[unitId ?: return null] ?: return null
        return if (clazz.isInstance(config)) clazz.cast(config) else null
    }

    /**
     * The default one of this type: the feed config for a feed type, else the first added.
     */
    fun <T : UnitConfig> getUnitConfig(clazz: Class<T>): T? {
        // clazz.isInstance also matches subclasses, so asking for a base type returns the default
        // feed first when it qualifies; otherwise the map's insertion order decides.
        feedConfig?.let { if (clazz.isInstance(it)) return clazz.cast(it) }
        return unitConfigMap.values.firstOrNull { clazz.isInstance(it) }?.let { clazz.cast(it) }
    }

    fun <T> getFeatureConfig(feature: ConfigurableFeature, clazz: Class<T>): T? {
        val config = featureConfigMap[feature] ?: return null
        return if (clazz.isInstance(config)) clazz.cast(config) else null
    }
}
