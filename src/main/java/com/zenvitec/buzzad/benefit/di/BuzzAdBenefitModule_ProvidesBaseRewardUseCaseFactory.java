/*
 * Supplies a BaseRewardUseCase taken from a BuzzAdBenefitBaseComponent. get reads the component
 * provider and passes the component to the static providesBaseRewardUseCase, which asks the shared
 * BuzzAdBenefitModule instance for the use case. The factory holds only the provider, so it keeps
 * no component of its own between calls.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory implements Factory<BaseRewardUseCase> {
  public final Provider<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public BaseRewardUseCase get() {
    // A null component goes to the module as it is; only the module's result is null-checked.
    return providesBaseRewardUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory create(
      Provider<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesBaseRewardUseCaseFactory(componentProvider);
  }

  public static BaseRewardUseCase providesBaseRewardUseCase(BuzzAdBenefitBaseComponent component) {
    BaseRewardUseCase useCase = BuzzAdBenefitModule.INSTANCE.providesBaseRewardUseCase(component);
    // The use case goes through Preconditions.checkNotNullFromProvides before it is returned, as with the other
    // component-derived factories.
    Preconditions.checkNotNullFromProvides(useCase);
    return useCase;
  }
}
