/*
 * Produces a ClearUserContextUsecase by taking a UserContextModule from its provider and passing
 * it to the base module's provideClearUserContextUseCase. The user context module is an injected
 * object rather than a fixed instance, so its own binding decides what the use case is built from.
 * The result is null-checked on every get().
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements Factory<ClearUserContextUsecase> {
  public final Provider<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(
      Provider<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ClearUserContextUsecase get() {
    return provideClearUserContextUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(
      Provider<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(moduleProvider);
  }

  public static ClearUserContextUsecase provideClearUserContextUseCase(UserContextModule module) {
    ClearUserContextUsecase usecase = BuzzAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(module);
    // A null use case from the module ends in a NullPointerException here, not at a later call
    // site.
    Preconditions.checkNotNullFromProvides(usecase);
    return usecase;
  }
}
