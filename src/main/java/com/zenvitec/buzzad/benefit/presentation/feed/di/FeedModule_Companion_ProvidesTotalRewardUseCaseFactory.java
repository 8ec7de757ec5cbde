/*
 * Adapts FeedModule.Companion's TotalRewardUseCase method to Dagger's Factory interface, combining
 * a FeedConfig and a FeedItemLoaderManager taken from two providers. get() reads both providers on
 * every call and delegates to the static method, which rejects a null result. DaggerFeedComponent
 * instead calls the static method directly with its stored config and memoized loader manager, so
 * the use case shares loader state with the view-model factory that holds it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;

import dagger.internal.Factory;

public final class FeedModule_Companion_ProvidesTotalRewardUseCaseFactory implements Factory {
  public final javax.inject.Provider feedConfigProvider;

  public final javax.inject.Provider feedItemLoaderManagerProvider;

  public FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(
      javax.inject.Provider feedConfigProvider,
      javax.inject.Provider feedItemLoaderManagerProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    // Nothing is cached here, so every get() reads both providers again and runs the module method
    // again.
    return providesTotalRewardUseCase((FeedConfig) feedConfigProvider.get(), (FeedItemLoaderManager) feedItemLoaderManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesTotalRewardUseCaseFactory create(
      javax.inject.Provider feedConfigProvider,
      javax.inject.Provider feedItemLoaderManagerProvider) {
    return new FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(feedConfigProvider, feedItemLoaderManagerProvider);
  }

  public static TotalRewardUseCase providesTotalRewardUseCase(FeedConfig feedConfig,
      FeedItemLoaderManager feedItemLoaderManager) {
    TotalRewardUseCase totalRewardUseCase = FeedModule.Companion.providesTotalRewardUseCase(feedConfig, feedItemLoaderManager);
    // Throws NullPointerException if the module returned null, so a missing use case fails here
    // rather than later inside the view-model factory.
    dagger.internal.Preconditions.checkNotNullFromProvides(totalRewardUseCase);
    return totalRewardUseCase;
  }
}
