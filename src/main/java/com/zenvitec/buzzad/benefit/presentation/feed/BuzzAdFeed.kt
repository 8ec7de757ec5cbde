/*
 * Public entry point for loading and opening an ad feed for one FeedConfig. Builder supplies the
 * config and theme. Construction resets the item loader for that config, registers the theme under
 * the unit id with FeedThemeManager, and creates one FeedHandler. load, show and the ad, article
 * and reward queries all share that handler. load asks it to preload and relays the outcome to the
 * listener. createFeedNavigator instead opens the feed through a fresh handler that never calls
 * preload.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator

/**
 *
 * Feed ad load and render API.
 */
class BuzzAdFeed private constructor(private val feedConfig: FeedConfig, theme: BuzzAdFeedTheme) {
    private val feedHandler: FeedHandler

    init {
        // reset only reads feedConfig, which the constructor has already assigned, so calling it
        // before feedHandler exists is valid. The reset runs before the theme is registered and
        // the handler is built.
        reset()
        FeedThemeManager.set(feedConfig.unitId, theme)
        // The navigator in createFeedNavigator builds its own handler.
        feedHandler = FeedHandler(feedConfig)
    }

    /**
     * Load ads for later use with [show].
     * @param feedLoadListener An interface that receives an update when ad load succeeds or fails.
     */
    fun load(feedLoadListener: FeedLoadListener) {
        // Relays handler callbacks one-to-one: onPreloaded becomes onSuccess, and onError passes
        // the same AdError through.
        feedHandler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                feedLoadListener.onSuccess()
            }

            override fun onError(error: AdError) {
                feedLoadListener.onError(error)
            }
        })
    }

    /**
     * Opens feed activity.
     */
    fun show(context: Context) {
        feedHandler.startFeedActivity(context)
    }

    fun isAdAvailable(): Boolean {
        // The answer comes from the shared handler's count, so a size of zero gives false.
        return feedHandler.adsSize > 0
    }

    fun isArticleAvailable(): Boolean {
        return feedHandler.articlesSize > 0
    }

    /**
     * Each call returns a new fragment initialised with the same feedConfig; feedHandler plays no
     * part in it.
     */
    fun getFragment(): FeedFragment {
        val frag: FeedFragment = FeedFragment()
        frag.init(feedConfig)
        return frag
    }

    fun getAvailableRewards(): Int {
        return feedHandler.getTotalReward()
    }

    fun reset() {
        FeedItemLoaderManager.reset(feedConfig)
    }

    interface FeedLoadListener {
        fun onSuccess()

        fun onError(error: AdError)
    }

    companion object {
        /**
         * Process-wide setting shared by every Builder. It stays null until setDefaultTheme is
         * called.
         */
        private var defaultTheme: BuzzAdFeedTheme? = null

        @JvmStatic
        fun createFeedNavigator(feedConfig: FeedConfig): BuzzAdNavigator {
            // open builds a new FeedHandler on every call and passes the navigator's entryPoint,
            // independent of any BuzzAdFeed instance's handler.
            return object : BuzzAdNavigator() {
                override fun getUnitId(): String {
                    return feedConfig.getUnitId()
                }

                override fun open(context: Context) {
                    val handler: FeedHandler = FeedHandler(feedConfig)
                    handler.startFeedActivity(context, entryPoint)
                }
            }
        }

        @JvmStatic
        fun setDefaultTheme(buzzAdFeedTheme: BuzzAdFeedTheme) {
            defaultTheme = buzzAdFeedTheme
        }

        @JvmStatic
        fun getDefaultFeedTheme(): BuzzAdFeedTheme {
            // With no theme set, each call returns BuzzAdFeedTheme.default, which builds a fresh
            // theme from the global theme.
            if (defaultTheme == null) {
                return BuzzAdFeedTheme.default
            }
            return defaultTheme!!
        }
    }

    class Builder {
        /**
         * Both defaults are read when the Builder is created, so a setDefaultTheme call or a
         * config change made afterwards does not affect this builder.
         */
        private var theme: BuzzAdFeedTheme = getDefaultFeedTheme()
        private var feedConfig: FeedConfig? = BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig?

        fun feedConfig(feedConfig: FeedConfig): Builder {
            this.feedConfig = feedConfig
            return this
        }

        fun theme(buzzAdFeedTheme: BuzzAdFeedTheme): Builder {
            this.theme = buzzAdFeedTheme
            return this
        }

        fun build(): BuzzAdFeed {
            // If neither feedConfig(...) nor the global config supplied a FeedConfig, build throws
            // IllegalStateException instead of constructing.
            feedConfig?.let {
                return BuzzAdFeed(it, theme)
            }
            throw IllegalStateException(
                "FeedConfig not found. Add config via Builder.feedConfig(FeedConfig) or set Default Feed Config"
            )
        }
    }
}
