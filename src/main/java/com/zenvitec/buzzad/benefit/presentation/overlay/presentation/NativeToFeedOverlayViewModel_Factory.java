package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker;
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase;

import tf.b_2;

import th.a_2;

/**
 * A new view model is built on every get(); the providers are queried again each time.
 */
public final class NativeToFeedOverlayViewModel_Factory implements b_2 {
  public final a_2 useCaseProvider;

  public final a_2 rewardUseCaseProvider;

  public final a_2 trackerProvider;

  public final a_2 unitIdProvider;

  public final a_2 coreProvider;

  public NativeToFeedOverlayViewModel_Factory(a_2 useCaseProvider,
      a_2 rewardUseCaseProvider,
      a_2 trackerProvider, a_2 unitIdProvider,
      a_2 coreProvider) {
    this.useCaseProvider = useCaseProvider;
    this.rewardUseCaseProvider = rewardUseCaseProvider;
    this.trackerProvider = trackerProvider;
    this.unitIdProvider = unitIdProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public NativeToFeedOverlayViewModel get() {
    // The casts follow the constructor order; a provider bound to the wrong type fails only here,
    // as a ClassCastException.
    return newInstance((NativeToFeedOverlayUseCase) useCaseProvider.get(), (BaseRewardUseCase) rewardUseCaseProvider.get(), (NativeEventTracker) trackerProvider.get(), (String) unitIdProvider.get(), (BuzzAdBenefitCore) coreProvider.get());
  }

  public static NativeToFeedOverlayViewModel_Factory create(
      a_2 useCaseProvider,
      a_2 rewardUseCaseProvider,
      a_2 trackerProvider, a_2 unitIdProvider,
      a_2 coreProvider) {
    return new NativeToFeedOverlayViewModel_Factory(useCaseProvider, rewardUseCaseProvider, trackerProvider, unitIdProvider, coreProvider);
  }

  /**
   * unitId is passed as is; this method does not check or default it.
   */
  public static NativeToFeedOverlayViewModel newInstance(NativeToFeedOverlayUseCase useCase,
      BaseRewardUseCase rewardUseCase, NativeEventTracker tracker, String unitId,
      BuzzAdBenefitCore core) {
    return new NativeToFeedOverlayViewModel(useCase, rewardUseCase, tracker, unitId, core);
  }
}
