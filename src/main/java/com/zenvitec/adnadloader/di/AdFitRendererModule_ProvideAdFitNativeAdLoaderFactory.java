/*
 * Dagger factory for the AdFit native ad loader. get() pulls a Context and the ad load data from
 * two raw providers, casts them, and asks AdFitRendererModule to build the loader. The static
 * method rejects a null loader, so every caller either receives a non-null instance or gets an
 * exception.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory implements Factory {
  public final Provider contextProvider;

  public final Provider dataProvider;
  public AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(Provider contextProvider,
                                                               Provider dataProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }
  @Override
  public AdFitNativeAdLoader get() {
    // Draws a value from each provider on every call; the casts assume each provider yields the
    // declared type.
    return provideAdFitNativeAdLoader((Context) contextProvider.get(), (AdnAdLoadData) dataProvider.get());
  }
  public static AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory create(
      Provider contextProvider, Provider dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(contextProvider, dataProvider);
  }

  /**
   * Also called directly by DaggerSdkRendererFactoryComponent with its stored context and data,
   * skipping the providers.
   */
  public static AdFitNativeAdLoader provideAdFitNativeAdLoader(Context context, AdnAdLoadData data) {
    AdFitNativeAdLoader loader = AdFitRendererModule.INSTANCE.provideAdFitNativeAdLoader(context, data);
    // A null from the module throws NullPointerException here rather than reaching AdFitAdLoader.
    Preconditions.checkNotNull(loader);
    return loader;
  }
}
