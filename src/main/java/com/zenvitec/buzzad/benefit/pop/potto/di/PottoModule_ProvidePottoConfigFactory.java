/*
 * Builds a PottoConfig for the Dagger graph from a String and a BuzzAdBenefitBaseConfig, both read
 * in get() and passed in that order to PottoModule.INSTANCE.providePottoConfig. The static helper
 * can also be called directly with ready values, and in both paths a null config from the module
 * is rejected.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoConfigFactory implements Factory {
  public final Provider stringProvider;

  public final Provider baseConfigProvider;

  /**
   * Both providers have the type Provider, so swapping the two arguments still compiles, but the String
   * cast in get() then fails at runtime with ClassCastException.
   */
  public PottoModule_ProvidePottoConfigFactory(Provider stringProvider,
      Provider baseConfigProvider) {
    this.stringProvider = stringProvider;
    this.baseConfigProvider = baseConfigProvider;
  }

  @Override
  public PottoConfig get() {
    // The String is fetched before the base config, and neither provider is called until get()
    // runs.
    return providePottoConfig((String) stringProvider.get(), (BuzzAdBenefitBaseConfig) baseConfigProvider.get());
  }

  public static PottoModule_ProvidePottoConfigFactory create(Provider stringProvider,
      Provider baseConfigProvider) {
    return new PottoModule_ProvidePottoConfigFactory(stringProvider, baseConfigProvider);
  }

  public static PottoConfig providePottoConfig(String string,
      BuzzAdBenefitBaseConfig baseConfig) {
    PottoConfig pottoConfig = PottoModule.INSTANCE.providePottoConfig(string, baseConfig);
    dagger.internal.Preconditions.checkNotNull(pottoConfig);
    return pottoConfig;
  }
}
