/*
 * Two enum constants, AD and EXTAUTH_PROVIDER, that name feature configurations.
 */
package com.zenvitec.buzzad.benefit.config

/**
 * Features whose configuration is registered in BuzzAdBenefitConfig next to the unit configs.
 */
enum class ConfigurableFeature {
    AD,
    EXTAUTH_PROVIDER,
}
