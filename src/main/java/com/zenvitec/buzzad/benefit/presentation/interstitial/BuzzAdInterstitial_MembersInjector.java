package com.zenvitec.buzzad.benefit.presentation.interstitial;

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import sf.a_2;

/**
 * Hands the navigator to BuzzAdInterstitial through its setter rather than by writing a field.
 */
public final class BuzzAdInterstitial_MembersInjector implements a_2<BuzzAdInterstitial> {
  public final th.a_2<BuzzAdNavigator> navigatorProvider;

  public BuzzAdInterstitial_MembersInjector(th.a_2<BuzzAdNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static a_2<BuzzAdInterstitial> create(
      th.a_2<BuzzAdNavigator> navigatorProvider) {
    return new BuzzAdInterstitial_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(BuzzAdInterstitial instance) {
    injectSetBuzzAdNavigatorInternal$buzzad_benefit_interstitial_release(instance, navigatorProvider.get());
  }

  /**
   * The setter is called by this exact name. Renaming it on BuzzAdInterstitial breaks this
   * injector at compile time.
   */
  public static void injectSetBuzzAdNavigatorInternal$buzzad_benefit_interstitial_release(
      BuzzAdInterstitial instance, BuzzAdNavigator buzzAdNavigator) {
    instance.setBuzzAdNavigatorInternal$buzzad_benefit_interstitial_release(buzzAdNavigator);
  }
}
