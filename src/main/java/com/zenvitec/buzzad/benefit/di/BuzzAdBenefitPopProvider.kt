/*
 * Builds the pop's dependency graphs on top of the feed provider it is given, and on construction
 * registers how a Pop-container feed is opened. Looking up by unit id needs that unit's PopConfig
 * to be registered and throws IllegalStateException without it. Looking up by config asks the feed
 * provider for a graph of popConfig.feedConfig. It then hands that graph's handler and view-model
 * factory, with the base SDK's privacy use cases, to a fresh PopComponent. Every call builds a new
 * graph, and the opener reads config and pop objects only when a feed is opened.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.Injection
import com.zenvitec.buzzad.benefit.pop.di.PopComponent
import com.zenvitec.buzzad.benefit.pop.di.PopComponentFactory
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.buzzad.benefit.pop.di.PopModule
import com.zenvitec.buzzad.benefit.pop.navigation.PopActionIntentUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory

/**
 * The pop's graphs, made from the benefit SDK's (the feed of each pop unit comes from
 * [buzzAdBenefitProvider]); registered as "BuzzAdBenefit-pop". Made, it also opens feeds of the
 * Pop container in the pop's content screen.
 */
internal class BuzzAdBenefitPopProvider(private val buzzAdBenefitProvider: FeedComponentProvider) : PopComponentProvider {
    init {
        // Each construction writes the opener for FeedContainerType.Pop into the shared map,
        // replacing any earlier one, so the last provider made is the one in use.
        CheckLoginActionFactory.feedOpeners[FeedContainerType.Pop] =
            CheckLoginActionFactory.FeedOpener { context, stateType, uri, unitId, entryPoint ->
                val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
                // Null when no pop objects are held for this unit yet; then no article is passed.
                val nativeArticle = Injection.getPopObjectsHolder().get(unitId)?.nativeArticle
                // The article message view class goes in only when an article exists; with a
                // PopConfig but no nativeArticle, null is passed in its place.
                PopActionIntentUseCase().open(
                    context, stateType, unitId, uri,
                    popConfig?.popArticleMessageViewClass?.takeIf { nativeArticle != null },
                    nativeArticle, null, entryPoint,
                )
            }
    }

    override fun getPopComponent(context: Context, unitId: String): PopComponent {
        // A unit without a registered PopConfig is an error here, unlike the feed provider's
        // unit-id lookup, which falls back to a default config.
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("PopConfig of $unitId is not set")
        return getPopComponent(context, popConfig)
    }

    override fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent {
        val base = BuzzAdBenefitBase.getInstance()
        // The pop's feed graph comes from the injected provider, so a pop feed is built the same
        // way as a standalone feed of the same config.
        val feedComponent = buzzAdBenefitProvider.getFeedComponent(popConfig.feedConfig)
        // One module instance both goes into the factory and supplies the Retrofit below, so both
        // come from the same module.
        val popModule = PopModule()
        // Only the application context goes into the graph, never the caller's context itself.
        val appContext = context.applicationContext
        return PopComponentFactory().create(
            popModule, appContext, popConfig.unitId, base.core.appId, popConfig, base.config,
            base.benefitBaseComponent.privacyPolicyGrantUseCase(), base.benefitBaseComponent.privacyPolicyUiUseCase(),
            feedComponent.feedHandler(), popModule.provideRetrofit(appContext), feedComponent.feedViewModelFactory(), BuzzAdBenefitModule.providesBuzzRoulette(),
        )
    }
}
