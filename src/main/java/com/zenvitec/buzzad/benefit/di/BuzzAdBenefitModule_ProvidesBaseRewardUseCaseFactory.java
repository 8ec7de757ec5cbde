package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;

import tf.b_2;
import th.a_2;

/**
 * The reward use case comes from the base component, not from Retrofit directly. Each get() asks
 * the component provider again.
 */
public final class BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory implements b_2<BaseRewardUseCase> {
  public final a_2<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(
      a_2<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public BaseRewardUseCase get() {
    return providesBaseRewardUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory create(
      a_2<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(componentProvider);
  }

  public static BaseRewardUseCase providesBaseRewardUseCase(BuzzAdBenefitBaseComponent component) {
    BaseRewardUseCase useCase = BuzzAdBenefitModule.INSTANCE.providesBaseRewardUseCase(component);
    // The use case goes through fa.a_2.q before it is returned, as with the other
    // component-derived factories.
    fa.a_2.q(useCase);
    return useCase;
  }
}
