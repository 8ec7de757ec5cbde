package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import holders.LoadAdIdFactoryHolder;

import tf.b_2;

public final class BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory implements b_2<LoadAdIdUseCase> {
  @Override
  public LoadAdIdUseCase get() {
    return provideLoadAdIdUseCase();
  }

  /**
   * With no state, create() returns the shared holder instance instead of a new factory.
   */
  public static BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory create() {
    return LoadAdIdFactoryHolder.INSTANCE;
  }

  public static LoadAdIdUseCase provideLoadAdIdUseCase() {
    LoadAdIdUseCase useCase = BuzzAdBenefitBaseModule.INSTANCE.provideLoadAdIdUseCase();
    fa.a_2.q(useCase);
    return useCase;
  }
}
