package com.zenvitec.buzzad.benefit.pop.potto.di;

import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import tf.b_2;

import th.a_2;

/**
 * Every get() pulls a fresh PottoConfig from configProvider and hands it to PottoModule.INSTANCE.
 * A provider that yields any other type fails the cast with ClassCastException.
 */
public final class PottoModule_ProvidePottoAdLoaderFactory implements b_2 {
  public final a_2 configProvider;

  public PottoModule_ProvidePottoAdLoaderFactory(a_2 configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public NativeAdLoader get() {
    return providePottoAdLoader((PottoConfig) configProvider.get());
  }

  public static PottoModule_ProvidePottoAdLoaderFactory create(
      a_2 configProvider) {
    return new PottoModule_ProvidePottoAdLoaderFactory(configProvider);
  }

  public static NativeAdLoader providePottoAdLoader(PottoConfig config) {
    NativeAdLoader loader = PottoModule.INSTANCE.providePottoAdLoader(config);
    fa.a_2.q(loader);
    return loader;
  }
}
