/*
 * Holds pop settings from a remote config service, plus the unit's BenefitSettings, behind one
 * shared instance. init builds the RemoteConfig for a unit and calls update. update refreshes the
 * remote values and refetches BenefitSettings when the config reports it needs updating or no
 * settings are stored yet. Each getter reads one named remote key and falls back to a fixed
 * default while no RemoteConfig exists. Values whose keys end in _min are converted from minutes
 * to milliseconds.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig

import kotlin.math.round

import o.b.c0.f
import o.b.z.b.a

/**
 * The constructor is private, so instances come from getInstance, or are replaced through
 * setInstance.
 */
internal class PopRemoteConfig private constructor() {
    companion object {
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L

        @Volatile private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            // The instance is created lazily under the companion's lock, so concurrent first calls
            // get the same object.
            return synchronized(this) {
                instance ?: PopRemoteConfig().also { instance = it }
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            // This replaces the shared instance; later getInstance calls return the given one.
            instance = popRemoteConfig
        }
    }

    private val logTag = "PopRemoteConfig"

    private var remoteConfig: RemoteConfig? = null
    private var unitId: String? = null
    private var benefitSettings: BenefitSettings? = null

    fun getBaseReward(baseReward: Int): Int {
        // Without remote config the reward is unchanged. The product rounds with ties to even,
        // e.g. 100 × 1.5 gives 150, while 5 × 0.5 = 2.5 gives 2.
        return remoteConfig?.let {
            val multiplier = it.getDouble("buzzad_pop_base_reward_multiplier", 1.0)
            return round(baseReward * multiplier).toInt()
        } ?: baseReward
    }

    /**
     * Until a fetch stores settings, each call returns a new default BenefitSettings that is not
     * kept.
     */
    fun getBenefitSettings() = benefitSettings ?: BenefitSettings()

    fun getPedometerAvailable() = remoteConfig?.getBoolean("buzzad_pop_pedometer_available", true) ?: true

    /**
     * Minutes times 60,000, e.g. 5 gives 300,000 ms; the result is 0 when unset or before init.
     */
    fun getPopFrequencyMaxInterval() = remoteConfig?.getLong("buzzad_pop_frequency_max_interval_min", 0L)?.times(60 * 1000) ?: 0L

    fun getPopFrequencyMinAdsCount() = remoteConfig?.getLong("buzzad_pop_frequency_min_ads_count", 0L) ?: 0L

    fun getPopFrequencyMinInterval() = remoteConfig?.getLong("buzzad_pop_frequency_min_interval_min", 0L)?.times(60 * 1000) ?: 0L

    fun getPopTutorialUrl() = remoteConfig?.getString("buzzad_pop_tutorial_url", "") ?: ""

    fun getPottoAvailable() = remoteConfig?.getBoolean("buzzad_pop_potto_available", true) ?: true

    // The remote value is in minutes; the result is in milliseconds
    fun getPreviewInterval(defaultValueInMillis: Long) =
        remoteConfig?.getLong("buzzad_pop_preview_interval_min", defaultValueInMillis/ (60 * 1000))?.times(60 * 1000) ?: defaultValueInMillis


    fun getPromotionPopFirstShowThreshold(): Int {
        // The Long value is narrowed to Int; it is 3 before init.
        return remoteConfig?.getLong("buzzad_pop_promotion_pop_first_show_threshold", DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD)?.toInt() ?: DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD.toInt()
    }

    fun getPromotionPopShowInterval(): Int {
        return remoteConfig?.getLong("buzzad_pop_promotion_pop_show_interval", DEFAULT_PROMOTION_POP_SHOW_INTERVAL)?.toInt() ?: DEFAULT_PROMOTION_POP_SHOW_INTERVAL.toInt()
    }

    fun init(context: Context, appId: String, unitId: String, token: String) {
        // unitId must be numeric, because toLong throws NumberFormatException before any field is
        // set. A null user profile leaves ifa null.
        val userProfile = BuzzAdBenefit.getUserProfile()
        val remoteConfigParams = ConfigParams.Builder(appId, BuzzAdBenefitCore.getBaseUrl())
            .unitId(unitId.toLong())
            .ifa(userProfile?.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("2.17.1")
            .sdkVersionCode(32612)
            .authToken(token)
            .build()

        // Both fields are set before update, which returns early if either is missing; calling
        // init again replaces them.
        this.unitId = unitId
        this.remoteConfig = RemoteConfig(
            context,
            remoteConfigParams
        )

        update()
    }

    fun update() {
        // These guards make update do nothing until init has run.
        val remoteConfig = remoteConfig ?: return
        val unitId = unitId ?: return
        val isUpdateRequired = remoteConfig.isUpdateRequired
        // Because benefitSettings starts null, the first update after init always fetches, even if
        // the config is not stale.
        if (isUpdateRequired || benefitSettings == null) {
            remoteConfig.update()
                .l()
                .k(a.a())
                .n(NoOpAction, f<Throwable> { throwable -> BuzzLog.e(logTag, throwable) })

            val benefitSdk = BuzzAdBenefit.getInstance()
            val unitManager = benefitSdk.benefitComponent.unitManager()
            // The success consumer stores the fetched settings in benefitSettings; failures are
            // logged and leave any earlier settings in place.
            unitManager.fetchBenefitSettings(unitId)
                .g(f<BenefitSettings> { benefitSettings = it })
                .f(f<Throwable> {
                    BuzzLog.e(logTag, "Failure to fetch unit Settings", it)
                })
                .t(NoOpSettingsConsumer, f<Throwable> { BuzzLog.e(logTag, it) })
        }
    }

    /**
     * An empty callback used where an action must be supplied but nothing needs to run.
     */
    private object NoOpAction : o.b.c0.a {
        override fun run() {}
    }

    /**
     * An empty consumer; the settings are already stored by the earlier consumer in update.
     */
    private object NoOpSettingsConsumer : f<BenefitSettings> {
        override fun accept(benefitSettings: BenefitSettings?) {}
    }
}
