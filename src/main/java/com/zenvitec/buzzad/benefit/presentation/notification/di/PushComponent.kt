/*
 * Supplies BuzzAdPush's injected members by hand. DefaultPushComponent gives
 * BuzzAdPush_MembersInjector four providers, for the app id, the privacy-policy manager, the
 * launch-activity observer and the push config. They are passed in the order create expects, and
 * injectMembers fills a BuzzAdPush with them.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import javax.inject.Provider

/**
 * BuzzAdPush's graph: the app id, the privacy-policy manager, the launch-activity observer and
 * the push config, over the app's context.
 */
interface PushComponent {
    fun context(): Context

    fun inject(buzzAdPush: BuzzAdPush)
}

/**
 * What the "BuzzAdBenefit" provider of [com.zenvitec.dagger.base.Injection] gives BuzzAdPush.
 */
interface PushComponentProvider {
    fun getPushComponent(): PushComponent
}

object PushModule {
    /**
     * LaunchActivityLifecycleObserver is an object, so every caller gets the same instance.
     */
    fun provideLaunchActivityLifecycleObserver(): LaunchActivityLifecycleObserver = LaunchActivityLifecycleObserver

    /**
     * Null while the SDK's config has no PushConfig (BuzzAdPush then refuses to start).
     */
    fun providesPushConfig(): PushConfig? = BuzzAdBenefitBase.getInstance().config.pushConfig as? PushConfig
}

internal class DefaultPushComponent(private val context: Context) : PushComponent {
    override fun context(): Context = context

    override fun inject(buzzAdPush: BuzzAdPush) {
        BuzzAdPush_MembersInjector.create(
            Provider { BuzzAdBenefitBase.getInstance().core.appId },
            Provider { BuzzAdBenefit.getPrivacyPolicyManager() },
            PushModule_ProvideLaunchActivityLifecycleObserverFactory.create(),
            PushModule_ProvidesPushConfigFactory.create(),
        ).injectMembers(buzzAdPush)
    }
}
