package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's GetUserContextUsecase, taken from the provided UserContextModule.
 */
public final class BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory implements b_2<GetUserContextUsecase> {
  public final a_2<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(
      a_2<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public GetUserContextUsecase get() {
    return provideGetUserContextUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory create(
      a_2<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory(moduleProvider);
  }

  /**
   * Each call re-derives the use case from the module instance it is given. Nothing is stored in
   * this class.
   */
  public static GetUserContextUsecase provideGetUserContextUseCase(UserContextModule module) {
    GetUserContextUsecase usecase = BuzzAdBenefitBaseModule.INSTANCE.provideGetUserContextUseCase(module);
    fa.a_2.q(usecase);
    return usecase;
  }
}
