/*
 * Builds a NativeToFeedOverlayViewModel from five providers: the overlay use case, a reward use
 * case, an event tracker, a unit id string and the BuzzAdBenefitCore. get() reads each provider
 * once, in that order, and passes the results to newInstance, so every call returns a new view
 * model built from fresh lookups. The factory keeps only the providers.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker;
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeToFeedOverlayViewModel_Factory implements Factory {
  public final Provider useCaseProvider;

  public final Provider rewardUseCaseProvider;

  public final Provider trackerProvider;

  /**
   * Supplies the String passed as unitId; a provider returning another type makes get() fail at
   * the cast.
   */
  public final Provider unitIdProvider;

  public final Provider coreProvider;

  public NativeToFeedOverlayViewModel_Factory(Provider useCaseProvider,
      Provider rewardUseCaseProvider,
      Provider trackerProvider, Provider unitIdProvider,
      Provider coreProvider) {
    this.useCaseProvider = useCaseProvider;
    this.rewardUseCaseProvider = rewardUseCaseProvider;
    this.trackerProvider = trackerProvider;
    this.unitIdProvider = unitIdProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public NativeToFeedOverlayViewModel get() {
    return newInstance((NativeToFeedOverlayUseCase) useCaseProvider.get(), (BaseRewardUseCase) rewardUseCaseProvider.get(), (NativeEventTracker) trackerProvider.get(), (String) unitIdProvider.get(), (BuzzAdBenefitCore) coreProvider.get());
  }

  public static NativeToFeedOverlayViewModel_Factory create(
      Provider useCaseProvider,
      Provider rewardUseCaseProvider,
      Provider trackerProvider, Provider unitIdProvider,
      Provider coreProvider) {
    return new NativeToFeedOverlayViewModel_Factory(useCaseProvider, rewardUseCaseProvider, trackerProvider, unitIdProvider, coreProvider);
  }

  /**
   * Route for callers that already hold all five dependencies; the parameter order matches the one
   * get() uses.
   */
  public static NativeToFeedOverlayViewModel newInstance(NativeToFeedOverlayUseCase useCase,
      BaseRewardUseCase rewardUseCase, NativeEventTracker tracker, String unitId,
      BuzzAdBenefitCore core) {
    return new NativeToFeedOverlayViewModel(useCase, rewardUseCase, tracker, unitId, core);
  }
}
