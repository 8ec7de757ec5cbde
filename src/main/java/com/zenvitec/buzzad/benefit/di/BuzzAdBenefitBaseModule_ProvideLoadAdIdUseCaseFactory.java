/*
 * Provides LoadAdIdUseCase through the base module's no-argument provideLoadAdIdUseCase, rejecting
 * null. Each get() calls the module again, while create always returns the one stateless factory
 * kept in InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;


import dagger.internal.Factory;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements Factory<LoadAdIdUseCase> {
  @Override
  public LoadAdIdUseCase get() {
    return provideLoadAdIdUseCase();
  }

  public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadAdIdUseCase provideLoadAdIdUseCase() {
    LoadAdIdUseCase useCase = BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase();
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }

  private static final class InstanceHolder {
    /**
     * Built the first time create touches the holder, not when the outer class loads.
     */
    private static final BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory INSTANCE = new BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory();
  }
}
