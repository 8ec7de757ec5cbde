package com.zenvitec.buzzad.benefit.di

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.DefaultInterstitialComponent
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponent
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.DefaultPushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider

/**
 * What BuzzAdBenefit.init registers in Injection under "BuzzAdBenefit": the graphs of the screens,
 * views and services the system builds (push, interstitial, ...), over the app's context.
 */
class BuzzAdBenefitComponentProvider(private val context: Context) : PushComponentProvider, InterstitialComponentProvider {
    private val push: PushComponent by lazy { DefaultPushComponent(context) }

    override fun getPushComponent(): PushComponent = push

    override fun getInterstitialComponent(unitId: String): InterstitialComponent = DefaultInterstitialComponent()
}
