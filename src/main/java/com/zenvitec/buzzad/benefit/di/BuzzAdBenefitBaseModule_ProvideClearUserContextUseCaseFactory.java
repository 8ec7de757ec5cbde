package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's ClearUserContextUsecase, taken from the provided UserContextModule.
 */
public final class BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory implements b_2<ClearUserContextUsecase> {
  public final a_2<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(
      a_2<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public ClearUserContextUsecase get() {
    return provideClearUserContextUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory create(
      a_2<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory(moduleProvider);
  }

  /**
   * Each call re-derives the use case from the module instance it is given. Nothing is stored in
   * this class.
   */
  public static ClearUserContextUsecase provideClearUserContextUseCase(UserContextModule module) {
    ClearUserContextUsecase usecase = BuzzAdBenefitBaseModule.INSTANCE.provideClearUserContextUseCase(module);
    fa.a_2.q(usecase);
    return usecase;
  }
}
