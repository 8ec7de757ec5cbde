package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import tf.b_2;
import th.a_2;

public final class BuzzAdBenefitModule_ProvideFeedUnitIdFactory implements b_2<String> {
  public final a_2<BuzzAdBenefitConfig> configProvider;

  public BuzzAdBenefitModule_ProvideFeedUnitIdFactory(a_2<BuzzAdBenefitConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provideFeedUnitId(configProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideFeedUnitIdFactory create(
      a_2<BuzzAdBenefitConfig> configProvider) {
    return new BuzzAdBenefitModule_ProvideFeedUnitIdFactory(configProvider);
  }

  /**
   * The unit id comes straight from the module and does not pass through fa.a_2.q. Callers get
   * exactly what provideFeedUnitId returns for this config.
   */
  public static String provideFeedUnitId(BuzzAdBenefitConfig config) {
    return BuzzAdBenefitModule.INSTANCE.provideFeedUnitId(config);
  }
}
