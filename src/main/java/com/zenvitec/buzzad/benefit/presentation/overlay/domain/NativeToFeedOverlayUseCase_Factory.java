package com.zenvitec.buzzad.benefit.presentation.overlay.domain;

import tf.b_2;

import th.a_2;

/**
 * Each get() asks all three providers again and builds a new use case.
 */
public final class NativeToFeedOverlayUseCase_Factory implements b_2 {
  public final a_2 repositoryProvider;

  public final a_2 timeServiceProvider;

  public final a_2 stringProvider;

  public NativeToFeedOverlayUseCase_Factory(
      a_2 repositoryProvider,
      a_2 timeServiceProvider, a_2 stringProvider) {
    this.repositoryProvider = repositoryProvider;
    this.timeServiceProvider = timeServiceProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NativeToFeedOverlayUseCase get() {
    // Argument order must match the constructor: repository, time service, then the feed unit id
    // from the string provider.
    return newInstance((NativeToFeedOverlayRepository) repositoryProvider.get(),
        (TimeService) timeServiceProvider.get(), (String) stringProvider.get());
  }

  public static NativeToFeedOverlayUseCase_Factory create(
      a_2 repositoryProvider,
      a_2 timeServiceProvider, a_2 stringProvider) {
    return new NativeToFeedOverlayUseCase_Factory(repositoryProvider, timeServiceProvider, stringProvider);
  }

  public static NativeToFeedOverlayUseCase newInstance(
      NativeToFeedOverlayRepository repository, TimeService timeService, String feedUnitId) {
    return new NativeToFeedOverlayUseCase(repository, timeService, feedUnitId);
  }
}
