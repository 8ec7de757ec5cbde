/*
 * Assembles a NativeToFeedOverlayUseCase from three providers: a repository, a TimeService and a
 * String used as the feed unit id. Each get() pulls from all three and constructs a new use case;
 * nothing is cached between calls.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeToFeedOverlayUseCase_Factory implements Factory {
  public final Provider repositoryProvider;

  public final Provider timeServiceProvider;

  public final Provider stringProvider;

  public NativeToFeedOverlayUseCase_Factory(
      Provider repositoryProvider,
      Provider timeServiceProvider, Provider stringProvider) {
    this.repositoryProvider = repositoryProvider;
    this.timeServiceProvider = timeServiceProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public NativeToFeedOverlayUseCase get() {
    // Arguments must follow the constructor order of repository, time service, then unit id; a
    // provider yielding another type fails its cast with ClassCastException.
    return newInstance((NativeToFeedOverlayRepository) repositoryProvider.get(),
        (TimeService) timeServiceProvider.get(), (String) stringProvider.get());
  }

  public static NativeToFeedOverlayUseCase_Factory create(
      Provider repositoryProvider,
      Provider timeServiceProvider, Provider stringProvider) {
    return new NativeToFeedOverlayUseCase_Factory(repositoryProvider, timeServiceProvider, stringProvider);
  }

  public static NativeToFeedOverlayUseCase newInstance(
      NativeToFeedOverlayRepository repository, TimeService timeService, String feedUnitId) {
    return new NativeToFeedOverlayUseCase(repository, timeService, feedUnitId);
  }
}
