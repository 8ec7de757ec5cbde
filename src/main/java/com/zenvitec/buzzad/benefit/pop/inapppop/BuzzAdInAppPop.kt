/*
 * Builds and shows an in-app pop overlay inside an activity. The constructor resolves a
 * FeedConfig, wraps it in an IN_APP_POP PopConfig, gets the pop component from the injection map
 * and prepares a feed. show lets that feed try to load, then hands a fresh entry point and the
 * shared BuzzAdInAppPopUseCase to ShowPopUseCase. hide tears the overlay down through the same use
 * case. Building before the SDK is initialised throws.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import android.app.Activity
import android.content.Context
import android.os.ParcelUuid
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.application.ShowInAppPopParam
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import java.util.UUID

class BuzzAdInAppPop {
    private val preloadHelper: PreloadHelper = PreloadHelper()
    private val showPopUseCase: ShowPopUseCase
    private val useCase: BuzzAdInAppPopUseCase
    /**
     * Built from the pop's own FeedConfig; show uses it only to check for an available ad and to
     * trigger a load.
     */
    private val feed: BuzzAdFeed

    private constructor(context: Context, theme: BuzzAdInAppPopTheme, config: InAppPopConfig?) {
        val inAppPopConfig = config ?: InAppPopConfig.Builder().build()
        // An explicit FeedConfig in InAppPopConfig wins over the globally registered one; with
        // neither, checkNotNull throws IllegalStateException.
        val feedUnitConfig =
                inAppPopConfig.feedConfig
                ?: BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        checkNotNull(feedUnitConfig) { "FeedConfig must be set for InAppPopConfig" }

        val popConfig =
                PopConfig.Builder(feedUnitConfig)
                        .popMode(PopConfig.PopMode.IN_APP_POP)
                        .previewIntervalInMillis(inAppPopConfig.previewIntervalInMillis)
                        .popAnonymousMessageViewClass(inAppPopConfig.popAnonymousMessageViewClass)
                        .build()

        val application = context.applicationContext
        // Without the BuzzAdBenefit-pop provider entry, the constructor fails here with
        // IllegalStateException.
        val dependencyProvider =
                Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                        ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        val component = dependencyProvider.getPopComponent(application, popConfig)

        val defaultFeedUnitConfig =
                BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        // A feed theme is registered only for a non-default unit: config unit "A" against global
        // default "B" registers the in-app theme under "A", while equal ids leave that unit's
        // theme alone.
        if (popConfig.feedConfig.unitId != defaultFeedUnitConfig?.unitId) {
            val feedTheme = BuzzAdFeedTheme.default
            feedTheme.apply(theme)
            FeedThemeManager.set(popConfig.feedConfig.unitId, feedTheme)
        }

        showPopUseCase = component.showPopUseCase()

        val buzzAdPopTheme =
                BuzzAdPopTheme(theme).iconResId(theme.iconResId).rewardReadyIconResId(theme.rewardReadyIconResId)
        useCase = BuzzAdInAppPopUseCase(popConfig, buzzAdPopTheme)

        feed = BuzzAdFeed.Builder().feedConfig(popConfig.feedConfig).build()
    }

    /**
     * Starts at once when the feed already has an ad; otherwise the start waits for the load
     * callback, so show can return before the pop appears.
     */
    @JvmOverloads
    fun show(activity: Activity, container: ViewGroup? = null) {
        if (feed.isAdAvailable()) {
            startInAppPop(activity, container)
        } else {
            // Shows the pop whether or not the preload succeeded
            feed.load(object : BuzzAdFeed.FeedLoadListener {
                override fun onError(error: AdError) {
                    startInAppPop(activity, container)
                }

                override fun onSuccess() {
                    startInAppPop(activity, container)
                }
            })
        }
    }

    /**
     * Detaches the current overlay through the shared use case and clears the preload helper.
     */
    fun hide() {
        useCase.hide()
        preloadHelper.clear()
    }

    /**
     * Each start gets a new EntryPoint with a random UUID and no string id, while the same useCase
     * instance is passed every time.
     */
    private fun startInAppPop(activity: Activity, container: ViewGroup?) {
        val entryPoint =
                EntryPoint(
                        EntryPoint.Type.IN_APP_POP,
                        null as String?,
                        ParcelUuid(UUID.randomUUID())
                )
        showPopUseCase.showInAppPop(
                ShowInAppPopParam(
                        useCase,
                        activity,
                        container,
                        entryPoint,
                )
        )
    }

    /**
     * The default theme is read from the global theme when the Builder is created; an unset config
     * makes the constructor use a default InAppPopConfig.
     */
    class Builder(private val context: Context) {
        private var theme: BuzzAdInAppPopTheme = BuzzAdInAppPopTheme.getDefault()
        private var config: InAppPopConfig? = null

        fun theme(buzzAdInAppPopTheme: BuzzAdInAppPopTheme): Builder {
            this.theme = buzzAdInAppPopTheme
            return this
        }

        fun config(inAppPopConfig: InAppPopConfig): Builder {
            this.config = inAppPopConfig
            return this
        }

        fun build(): BuzzAdInAppPop = BuzzAdInAppPop(context, theme, config)
    }
}
