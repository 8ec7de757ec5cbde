/*
 * Supplies the pop module's base URL, either as a Factory through get or directly through the
 * static provideBaseUrl, which fails with NullPointerException when the module returns null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PopModule_ProvideBaseUrlFactory implements Factory {
  public final PopModule module;

  public PopModule_ProvideBaseUrlFactory(PopModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static PopModule_ProvideBaseUrlFactory create(PopModule module) {
    return new PopModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(PopModule instance) {
    String baseUrl = instance.provideBaseUrl();
    Preconditions.checkNotNull(baseUrl);
    return baseUrl;
  }
}
