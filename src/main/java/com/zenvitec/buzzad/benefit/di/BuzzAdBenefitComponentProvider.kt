/*
 * Builds the dependency graphs for push, feed, interstitial and native ad views, all over one app
 * context. The push graph is made on first request and then reused. Interstitial and native graphs
 * are new on each call. A feed graph is assembled on each call from the BuzzAdBenefit and
 * BuzzAdBenefitBase singletons, which are read at call time rather than at construction. A bare
 * unit id resolves to that unit's registered FeedConfig, or to a default one built for it.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.DefaultNativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponent
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.DefaultInterstitialComponent
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponent
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.DefaultPushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider

/**
 * What BuzzAdBenefit.init registers in Injection under "BuzzAdBenefit": the graphs of the screens,
 * views and services the system builds (push, the feed's units, interstitial, native views, ...), over the app's context.
 */
class BuzzAdBenefitComponentProvider(private val context: Context) :
    PushComponentProvider, FeedComponentProvider, InterstitialComponentProvider, NativeComponentProvider {
    /**
     * Created on the first getPushComponent call and shared by every later one; Kotlin's default
     * synchronized lazy means concurrent first calls still build a single instance.
     */
    private val push: PushComponent by lazy { DefaultPushComponent(context) }

    override fun getPushComponent(): PushComponent = push

    /**
     * A fresh graph on each call; the unit id is not used.
     */
    override fun getInterstitialComponent(unitId: String): InterstitialComponent = DefaultInterstitialComponent()

    /**
     * A fresh graph on each call, bound to the given unit id, so two views of the same unit get
     * separate graphs.
     */
    override fun getNativeComponent(unitId: String): NativeComponent = DefaultNativeComponent(unitId)

    /**
     * Builds a new Dagger feed graph on every call, with nothing cached, from the passed config
     * and from shared objects taken out of the two SDK singletons.
     */
    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent {
        val benefit = BuzzAdBenefit.getInstance()
        val base = BuzzAdBenefitBase.getInstance()
        // The base SDK's graph supplies the privacy-policy, unit-manager and base-reward use
        // cases, so the feed gets the objects that graph provides.
        val component = base.benefitBaseComponent
        // Arguments follow the factory's declared order: appId comes from the benefit config,
        // unitId from feedConfig, and the core data store goes both into the opt-in command and on
        // its own as the last argument.
        return DaggerFeedComponent.factory().create(
            context, benefit.config.appId, feedConfig.unitId, feedConfig,
            component.privacyPolicyGrantUseCase(), component.privacyPolicyUiUseCase(),
            BuzzAdBenefitModule.provideRetrofit(), component.unitManager(),
            BuzzAdBenefitModule.provideOptInAndShowPopCommand(benefit.config, base.core.dataStore, context), base.core.authManager,
            component.baseRewardUseCase(), benefit.getExternalProfileUseCase, BuzzAdBenefitModule.providesBuzzRoulette(), base.core.dataStore,
        )
    }

    /** The unit's registered feed config, or a default one of that unit. */
    override fun getFeedComponent(unitId: String): FeedComponent =
        getFeedComponent(
            BuzzAdBenefit.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
                ?: FeedConfig.Builder(unitId).build(),
        )
}
