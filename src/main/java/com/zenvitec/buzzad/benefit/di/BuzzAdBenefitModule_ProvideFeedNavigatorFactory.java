package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import tf.b_2;
import th.a_2;

public final class BuzzAdBenefitModule_ProvideFeedNavigatorFactory implements b_2<BuzzAdNavigator> {
  public final a_2<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedNavigatorFactory(
      a_2<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BuzzAdNavigator get() {
    return provideFeedNavigator(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedNavigatorFactory create(
      a_2<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedNavigatorFactory(configProvider);
  }

  /**
   * Unlike most factories here, the navigator is returned directly without going through fa.a_2.q.
   * Whatever the module returns reaches the caller unchanged.
   */
  public static BuzzAdNavigator provideFeedNavigator(BuzzAdBenefitConfig config) {
    return BuzzAdBenefitModule.INSTANCE.provideFeedNavigator(config);
  }
}
