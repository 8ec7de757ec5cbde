/*
 * Supplies the BuzzAdNavigator for a BuzzAdBenefitConfig. get reads the config provider on each
 * call and passes the value to the static provideFeedNavigator, which returns what the shared
 * BuzzAdBenefitModule instance gives for that config.
 */
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideFeedNavigatorFactory implements Factory<BuzzAdNavigator> {
  public final Provider<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedNavigatorFactory(
      Provider<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BuzzAdNavigator get() {
    // The config is read anew on each call, so the navigator follows whatever config the provider
    // yields at that moment.
    return provideFeedNavigator(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedNavigatorFactory create(
      Provider<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedNavigatorFactory(configProvider);
  }

  /**
   * Unlike most factories here, the navigator is returned directly without going through Preconditions.checkNotNullFromProvides.
   * Whatever the module returns reaches the caller unchanged.
   */
  public static BuzzAdNavigator provideFeedNavigator(BuzzAdBenefitConfig config) {
    return BuzzAdBenefitModule.INSTANCE.provideFeedNavigator(config);
  }
}
