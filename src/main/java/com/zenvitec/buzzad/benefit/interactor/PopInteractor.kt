/*
 * Gates the optional Pop module. isPopIntegrated loads two Pop classes by name, and both
 * initPopProvider and getPopProvider run that probe first, skipping the work or returning null
 * when it fails. The provider is kept in Injection.providerMap under a fixed key, so
 * getPopProvider yields a value only after initPopProvider has run.
 */
package com.zenvitec.buzzad.benefit.interactor

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitPopProvider
import com.zenvitec.buzzad.benefit.pop.BuildConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

object PopInteractor {
    /**
     * Shared key under which initPopProvider stores the provider and getPopProvider reads it.
     */
    private const val POP_PROVIDER_KEY = "BuzzAdBenefit-pop"
    const val TAG = "PopInteractor"

    // Checks whether the Pop module is present on the classpath.
    @JvmStatic
    fun isPopIntegrated(): Boolean {
        return try {
            Class.forName(BuildConfig::class.java.name)
            Class.forName(BuzzAdPop::class.java.name)
            true
        } catch (e: Throwable) {
            BuzzLog.d(TAG, "Pop is not integrated.")
            false
        }
    }

    @JvmStatic
    fun hasPopConfig(config: BuzzAdBenefitConfig): Boolean {
        // True only when the config holds a unit config of type PopConfig.
        return config.getUnitConfig(PopConfig::class.java) != null
    }

    @JvmStatic
    fun initPopProvider(buzzAdBenefitProvider: FeedComponentProvider) {
        if (isPopIntegrated().not()) return

        val provider = BuzzAdBenefitPopProvider(buzzAdBenefitProvider)
        // A repeated call replaces the earlier provider under the same key.
        Injection.providerMap[POP_PROVIDER_KEY] = provider
    }

    @JvmStatic
    internal fun getPopProvider(): BuzzAdBenefitPopProvider? {
        if (isPopIntegrated().not()) return null

        // Returns null when nothing was stored; a value of another type under this key throws
        // ClassCastException.
        return Injection.providerMap[POP_PROVIDER_KEY] as BuzzAdBenefitPopProvider?
    }

    @JvmStatic
    fun makeDefaultPopConfig(feedConfig: FeedConfig): UnitConfig {
        return PopConfig.defaultPopConfig(feedConfig)
    }
}
