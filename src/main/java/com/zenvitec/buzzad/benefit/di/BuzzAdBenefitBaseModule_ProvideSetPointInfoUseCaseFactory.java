/*
 * Produces a SetPointInfoUsecase from a UserContextModule resolved on each get(). The module is
 * passed to the base module's provideSetPointInfoUseCase, and the result is null-checked. Which
 * UserContextModule is used, and whether it is shared, comes from that provider's binding.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements Factory<SetPointInfoUsecase> {
  public final Provider<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(
      Provider<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(
      Provider<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(moduleProvider);
  }

  public static SetPointInfoUsecase provideSetPointInfoUseCase(UserContextModule module) {
    SetPointInfoUsecase usecase = BuzzAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(module);
    // Dagger's precondition turns a null result into an immediate NullPointerException at
    // injection time.
    Preconditions.checkNotNullFromProvides(usecase);
    return usecase;
  }
}
