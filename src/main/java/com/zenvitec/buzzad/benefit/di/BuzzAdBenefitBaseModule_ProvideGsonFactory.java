/*
 * Provides Gson by calling the base module's provideGson and rejecting a null result. The factory
 * has no state, so create hands out a single holder-held instance.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.google.gson.Gson;


import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static BuzzAdBenefitBaseModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = BuzzAdBenefitBaseModule.INSTANCE.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }

  /**
   * Holder idiom: the instance is created lazily on first access to INSTANCE, and the JVM
   * guarantees this happens only once.
   */
  private static final class InstanceHolder {
    private static final BuzzAdBenefitBaseModule_ProvideGsonFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideGsonFactory();
  }
}
