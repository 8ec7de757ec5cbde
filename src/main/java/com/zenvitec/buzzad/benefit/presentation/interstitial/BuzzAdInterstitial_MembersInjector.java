/*
 * Dagger members injector for BuzzAdInterstitial that supplies a BuzzAdNavigator through the
 * interstitial's setBuzzAdNavigatorInternal setter rather than by writing a field.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial;

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdInterstitial_MembersInjector implements MembersInjector<BuzzAdInterstitial> {
  public final Provider<BuzzAdNavigator> navigatorProvider;

  public BuzzAdInterstitial_MembersInjector(Provider<BuzzAdNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BuzzAdInterstitial> create(
      Provider<BuzzAdNavigator> navigatorProvider) {
    return new BuzzAdInterstitial_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(BuzzAdInterstitial instance) {
    // The navigator is fetched from the provider on each injectMembers call, so a second injection
    // receives whatever that binding hands out then.
    injectSetBuzzAdNavigatorInternal$buzzad_benefit_interstitial_release(instance, navigatorProvider.get());
  }

  public static void injectSetBuzzAdNavigatorInternal$buzzad_benefit_interstitial_release(
      BuzzAdInterstitial instance, BuzzAdNavigator buzzAdNavigator) {
    // Any logic inside the setter runs as part of injection.
    instance.setBuzzAdNavigatorInternal(buzzAdNavigator);
  }
}
