/*
 * Injection contracts for BuzzAdInterstitial: a provider hands out a component for a unit id, and
 * the default component fills in the interstitial's members.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.di

import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzAdInterstitial
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzAdInterstitial_MembersInjector
import com.zenvitec.buzzad.benefit.presentation.interstitial.DefaultBuzzAdNavigator
import javax.inject.Provider

/**
 * An interstitial's graph: the navigator its feed link uses.
 */
interface InterstitialComponent {
    fun inject(buzzAdInterstitial: BuzzAdInterstitial)
}

/**
 * What the "BuzzAdBenefit" provider of [com.zenvitec.dagger.base.Injection] gives BuzzAdInterstitial.
 */
interface InterstitialComponentProvider {
    fun getInterstitialComponent(unitId: String): InterstitialComponent
}

internal class DefaultInterstitialComponent : InterstitialComponent {
    override fun inject(buzzAdInterstitial: BuzzAdInterstitial) {
        // The Provider builds a new DefaultBuzzAdNavigator each time it is asked, so no navigator
        // is shared between injections.
        BuzzAdInterstitial_MembersInjector.create(Provider { DefaultBuzzAdNavigator() }).injectMembers(buzzAdInterstitial)
    }
}
