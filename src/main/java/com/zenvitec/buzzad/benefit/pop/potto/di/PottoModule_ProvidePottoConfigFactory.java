package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

import tf.b_2;

import th.a_2;

public final class PottoModule_ProvidePottoConfigFactory implements b_2 {
  public final a_2 stringProvider;

  public final a_2 baseConfigProvider;

  /**
   * Both providers have the type a_2, so swapping the two arguments still compiles, but the String
   * cast in get() then fails at runtime with ClassCastException.
   */
  public PottoModule_ProvidePottoConfigFactory(a_2 stringProvider,
      a_2 baseConfigProvider) {
    this.stringProvider = stringProvider;
    this.baseConfigProvider = baseConfigProvider;
  }

  @Override
  public PottoConfig get() {
    return providePottoConfig((String) stringProvider.get(), (BuzzAdBenefitBaseConfig) baseConfigProvider.get());
  }

  public static PottoModule_ProvidePottoConfigFactory create(a_2 stringProvider,
      a_2 baseConfigProvider) {
    return new PottoModule_ProvidePottoConfigFactory(stringProvider, baseConfigProvider);
  }

  /**
   * The first argument reaches PottoModule.providePottoConfig unchanged as its String parameter.
   */
  public static PottoConfig providePottoConfig(String string,
      BuzzAdBenefitBaseConfig baseConfig) {
    PottoConfig pottoConfig = PottoModule.INSTANCE.providePottoConfig(string, baseConfig);
    fa.a_2.q(pottoConfig);
    return pottoConfig;
  }
}
