package com.zenvitec.buzzad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Suppressed because init subscribes and discards the returned Disposable.
 */
@SuppressLint("CheckResult")
class FeedRemoteConfigService(
    private val context: Context,
    @UnitId private val unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase
) {
    private val gson: Gson = Gson()
    private val configCache: HashMap<String, JsonElement> = hashMapOf()

    val feedRemoteConfig: Single<FeedRemoteConfig> = remoteConfigUseCase.load()

    /**
     * Read again on every access, so isLoaded reflects the current load state.
     */
    private val remoteConfig: RemoteConfig get() = run { BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId) }

    // Parses the loaded remote config JSON into the key/value cache
    private fun initConfigMap() {
        val config = remoteConfig
        // The cache is filled once. Until the remote config is loaded, every getter retries the
        // parse; after that, later remote changes are not picked up.
        if (config.isLoaded && configCache.isEmpty()) {
            val type = object : TypeToken<Map<String, JsonElement>>() {}.type
            // A null result, such as for empty input, leaves the cache empty so the next call
            // retries.
            gson.fromJson<Map<String, JsonElement>>(config.config, type)
                ?.let { map -> configCache.putAll(map) }
        }
    }

    private fun getConfigSource(): Completable = Completable.fromAction { initConfigMap() }

    val isPopBottomBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            configCache[BuzzadConfigKeys.POP_BOTTOM_ENABLED]?.asBoolean ?: false
        })

    val isPopBridgeBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            // Unlike the other flags, a missing bridge key means enabled.
            configCache[BuzzadConfigKeys.POP_BRIDGE_ENABLED]?.asBoolean ?: true
        })

    val isFeedRouletteEnabled: Single<Boolean>
        get() = getConfigSource()
            .andThen(Single.fromCallable {
                // The roulette also needs data-collection consent, which is read again on every
                // subscription.
                configCache[FEED_ROULETTE_ENABLED]?.asBoolean == true
            })
            .map { enabled ->
                enabled && ConsentProvider().getConsentInfo(context).dataCollectEnabled
            }

    val popBottomBannerPlacementId: Single<String>
        get() = getConfigSource().andThen(Single.fromCallable {
            // An empty string means no placement id is configured.
            configCache[BuzzadConfigKeys.POP_BOTTOM_PLACEMENT_ID]?.asString ?: ""
        })

    val isFeedBridgeBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            configCache[BuzzadConfigKeys.FEED_BRIDGE_ENABLED]?.asBoolean ?: false
        })

    val isFeedBottomBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            configCache[BuzzadConfigKeys.FEED_BOTTOM_ENABLED]?.asBoolean ?: false
        })

    val feedBottomBannerPlacementId: Single<String>
        get() = getConfigSource().andThen(Single.fromCallable {
            configCache[BuzzadConfigKeys.FEED_BOTTOM_PLACEMENT_ID]?.asString ?: ""
        })

    companion object {
        const val FEED_ROULETTE_ENABLED = "buzzad_feed_roulette_enabled"
    }

    init {
        // Warms the cache eagerly. Errors are swallowed, so each getter retries the parse on its
        // own subscription.
        getConfigSource().subscribe({ }, { })
    }
}
