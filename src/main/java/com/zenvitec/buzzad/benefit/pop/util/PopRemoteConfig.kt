/*
 * Holds pop settings for one unit: remote config values read on each call through
 * BuzzAdBenefitBase, and a cached BenefitSettings fetched from the unit manager. init(unitId) must
 * run first; until then every getter returns its built-in default and update() does nothing.
 * update() refreshes both sources when the remote config says it is due or no settings are cached
 * yet. The interval getters turn stored minutes into milliseconds.
 */
package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.unit.BenefitSettings
import com.zenvitec.buzzad.benefit.core.unit.BenefitSettingsMapper
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class PopRemoteConfig private constructor() {

    companion object {
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L
        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L

        @Volatile
        private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance() = synchronized(this) {
            instance ?: PopRemoteConfig().also { instance = it }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            instance = popRemoteConfig
        }
    }

    private val tag = "PopRemoteConfig"

    /**
     * Reading this before init would throw, which is why each getter checks hasUnitId first.
     */
    private lateinit var unitId: String
    private var benefitSettings: BenefitSettings? = null
    private val updateDisposables = CompositeDisposable()

    fun init(unitId: String) {
        // Setting unitId before update() is what lets update() pass its hasUnitId check.
        this.unitId = unitId
        update()
    }

    fun update() {
        if (!hasUnitId()) return
        // A null benefitSettings forces both refreshes even when the remote config is fresh, so
        // the first update after init always fetches settings.
        if (getRemoteConfig().isUpdateRequired() || benefitSettings == null) {
            // The remote config refresh runs on the io scheduler and delivers on the main thread;
            // success needs no handling because the getters read the remote config directly.
            updateDisposables.add(
                getRemoteConfig().update()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { BuzzLog.e(tag, it) })
            )
            updateDisposables.add(
                BuzzAdBenefitBase.getInstance().benefitBaseComponent.unitManager()
                    .fetchBenefitSettings(unitId)
                    .map {
                        // Caches the fetched settings; on error it only logs, so the previous
                        // value, or null, stays in place.
                        benefitSettings = it
                    }
                    .doFinally {
                    }
                    .subscribe({}, { BuzzLog.e(tag, it) })
            )
        }
    }

    private fun getRemoteConfig() = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)

    private fun hasUnitId() = this::unitId.isInitialized

    /**
     * 팝 로직에 적용되는 리워드 multiplier
     */
    fun getBaseReward(baseReward: Int): Int {
        if (!hasUnitId()) return baseReward
        // Multiplies, then rounds half to even with Math.rint: 15 × 1.5 = 22.5 rounds to 22, while
        // the default multiplier of 1.0 leaves the reward unchanged.
        return Math.rint(baseReward * getRemoteConfig().getDouble("buzzad_pop_base_reward_multiplier", 1.0)).toInt()
    }

    /**
     * 커스텀 카피 지원 기능
     *
     * default: false
     */
    fun getCustomPreviewMessageEnabled(): Boolean {
        if (!hasUnitId()) return false
        return getRemoteConfig().getBoolean("buzzad_pop_custom_preview_message_enabled", false)
    }

    /**
     * 팝 노출 최대 주기 (밀리초)
     *
     * default: 0
     */
    fun getPopFrequencyMaxInterval(): Long {
        if (!hasUnitId()) return 0L
        // The stored value is in minutes: 5 becomes 5 × 60 × 1000 = 300000 ms.
        return getRemoteConfig().getLong("buzzad_pop_frequency_max_interval_min", 0) * 60 * 1000
    }

    fun getPopFrequencyMinAdsCount(): Long {
        if (!hasUnitId()) return 0L
        // A plain count with no unit conversion.
        return getRemoteConfig().getLong("buzzad_pop_frequency_min_ads_count", 0)
    }

    /**
     * 팝 노출 최소 주기 (밀리초)
     *
     * default: 0
     */
    fun getPopFrequencyMinInterval(): Long {
        if (!hasUnitId()) return 0L
        return getRemoteConfig().getLong("buzzad_pop_frequency_min_interval_min", 0) * 60 * 1000
    }

    fun getPopTutorialUrl(): String {
        if (!hasUnitId()) return ""
        return getRemoteConfig().getString("buzzad_pop_tutorial_url", "")
    }

    /**
     * default: true
     */
    fun getPottoAvailable(): Boolean {
        if (!hasUnitId()) return true
        return getRemoteConfig().getBoolean("buzzad_pop_potto_available", true)
    }

    fun getPreviewInterval(defaultValueInMillis: Long): Long {
        if (!hasUnitId()) return defaultValueInMillis
        // The millisecond default is cut to whole minutes before lookup, so 90000 ms becomes 1
        // minute and, if the key is absent, returns as 60000 ms. Without a unitId, the same call
        // returns 90000 unchanged.
        return getRemoteConfig().getLong("buzzad_pop_preview_interval_min", defaultValueInMillis / 60000) * 60000L
    }

    /**
     * Without cached settings, this maps a newly built default settings model, giving a fresh
     * object on each call.
     */
    fun getBenefitSettings() = benefitSettings ?: BenefitSettingsMapper().map(com.zenvitec.lib.unit.domain.model.BenefitSettings())
}
