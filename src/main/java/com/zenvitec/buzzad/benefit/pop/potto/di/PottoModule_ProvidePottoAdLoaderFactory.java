/*
 * Hands the Dagger graph the NativeAdLoader that PottoModule.INSTANCE builds from a PottoConfig.
 * get() reads the config from configProvider and delegates to the static providePottoAdLoader,
 * which refuses a null loader.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PottoModule_ProvidePottoAdLoaderFactory implements Factory {
  public final Provider configProvider;

  public PottoModule_ProvidePottoAdLoaderFactory(Provider configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public NativeAdLoader get() {
    // This factory keeps no result, so configProvider is asked again on every get() call and any
    // reuse depends on that provider alone.
    return providePottoAdLoader((PottoConfig) configProvider.get());
  }

  public static PottoModule_ProvidePottoAdLoaderFactory create(
      Provider configProvider) {
    return new PottoModule_ProvidePottoAdLoaderFactory(configProvider);
  }

  public static NativeAdLoader providePottoAdLoader(PottoConfig config) {
    NativeAdLoader loader = PottoModule.INSTANCE.providePottoAdLoader(config);
    dagger.internal.Preconditions.checkNotNull(loader);
    return loader;
  }
}
