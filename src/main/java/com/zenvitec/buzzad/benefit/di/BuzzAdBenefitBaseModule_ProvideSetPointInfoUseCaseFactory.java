package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's SetPointInfoUsecase, taken from the provided UserContextModule.
 */
public final class BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory implements b_2<SetPointInfoUsecase> {
  public final a_2<UserContextModule> moduleProvider;

  public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(
      a_2<UserContextModule> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public SetPointInfoUsecase get() {
    return provideSetPointInfoUseCase(moduleProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory create(
      a_2<UserContextModule> moduleProvider) {
    return new BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory(moduleProvider);
  }

  /**
   * Each call re-derives the use case from the module instance it is given. Nothing is stored in
   * this class.
   */
  public static SetPointInfoUsecase provideSetPointInfoUseCase(UserContextModule module) {
    SetPointInfoUsecase usecase = BuzzAdBenefitBaseModule.INSTANCE.provideSetPointInfoUseCase(module);
    fa.a_2.q(usecase);
    return usecase;
  }
}
