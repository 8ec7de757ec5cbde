/*
 * Exposes the feed's banner switches, banner placement ids and roulette switch as RxJava Singles
 * read from the unit's RemoteConfig. Each getter builds a new Single that runs after
 * getConfigSource, which completes at once. The value is read inside fromCallable, so the config
 * lookup happens on subscription, not when the property is accessed. feedRemoteConfig differs: it
 * is the one Single returned by the use case at construction.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.config.RemoteConfig

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Suppresses the lint warning about ignored Rx return values, such as the result of the subscribe
 * call in init.
 */
@SuppressLint("CheckResult")
class FeedRemoteConfigService(
    private val context: Context,
    @UnitId private val unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase
) {

    /**
     * Created once at construction and shared by every reader, unlike the getters below, which
     * build a new Single on each access.
     */
    val feedRemoteConfig: Single<FeedRemoteConfig> = remoteConfigUseCase.load()

    /**
     * Resolved through BuzzAdBenefitBase on every access, so each subscription reads whatever
     * RemoteConfig is registered for the unit at that moment.
     */
    private val remoteConfig: RemoteConfig get() = run { BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId) }

    /** The unit's remote config, fetched by BuzzAdBenefit's init; its getters read the values kept. */
    private fun getConfigSource(): Completable = Completable.complete()

    /**
     * Defaults differ by key. Of the booleans, only the pop bridge banner is on when its key is
     * absent; all the others default to off.
     */
    val isPopBottomBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getBoolean(BuzzadConfigKeys.POP_BOTTOM_ENABLED, false)
        })

    val isPopBridgeBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getBoolean(BuzzadConfigKeys.POP_BRIDGE_ENABLED, true)
        })

    /**
     * For example, a remote value of true combined with canAllocateAd returning false emits false.
     */
    val isFeedRouletteEnabled: Single<Boolean>
        get() = getConfigSource()
            .andThen(Single.fromCallable {
                // The roulette also needs the privacy-policy consent, which is read again on every
                // subscription.
                remoteConfig.getBoolean(FEED_ROULETTE_ENABLED, false)
            })
            .map { enabled ->
                enabled && BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().canAllocateAd()
            }

    /**
     * An absent key yields the empty default rather than an error.
     */
    val popBottomBannerPlacementId: Single<String>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getString(BuzzadConfigKeys.POP_BOTTOM_PLACEMENT_ID, "")
        })

    val isFeedBridgeBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getBoolean(BuzzadConfigKeys.FEED_BRIDGE_ENABLED, false)
        })

    val isFeedBottomBannerEnabled: Single<Boolean>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getBoolean(BuzzadConfigKeys.FEED_BOTTOM_ENABLED, false)
        })

    val feedBottomBannerPlacementId: Single<String>
        get() = getConfigSource().andThen(Single.fromCallable {
            remoteConfig.getString(BuzzadConfigKeys.FEED_BOTTOM_PLACEMENT_ID, "")
        })

    companion object {
        const val FEED_ROULETTE_ENABLED = "buzzad_feed_roulette_enabled"
    }

    init {
        // Both handlers are empty, so completion and any error are ignored.
        getConfigSource().subscribe({ }, { })
    }
}
