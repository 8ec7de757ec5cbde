package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;

import tf.b_2;
import th.a_2;

/**
 * Takes the external profile use case from the base component, like the reward use case factory.
 * Every get() reads the component provider again, so nothing is held here.
 */
public final class BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory implements b_2<GetExternalProfileUseCase> {
  public final a_2<BuzzAdBenefitBaseComponent> componentProvider;

  public BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory(
      a_2<BuzzAdBenefitBaseComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public GetExternalProfileUseCase get() {
    return providesGetExternalProfileUseCase(componentProvider.get());
  }

  public static BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory create(
      a_2<BuzzAdBenefitBaseComponent> componentProvider) {
    return new BuzzAdBenefitModule_ProvidesGetExternalProfileUseCaseFactory(componentProvider);
  }

  public static GetExternalProfileUseCase providesGetExternalProfileUseCase(
      BuzzAdBenefitBaseComponent component) {
    GetExternalProfileUseCase useCase = BuzzAdBenefitModule.INSTANCE.providesGetExternalProfileUseCase(component);
    // The use case passes through fa.a_2.q before it is returned.
    fa.a_2.q(useCase);
    return useCase;
  }
}
