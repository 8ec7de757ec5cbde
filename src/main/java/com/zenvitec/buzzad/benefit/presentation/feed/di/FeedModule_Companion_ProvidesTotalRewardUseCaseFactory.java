package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;

import tf.b_2;

/**
 * Wraps the module's total reward use case method, which needs both the feed config and the feed
 * item loader manager.
 */
public final class FeedModule_Companion_ProvidesTotalRewardUseCaseFactory implements b_2 {
  public final th.a_2 feedConfigProvider;

  public final th.a_2 feedItemLoaderManagerProvider;

  public FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(
      th.a_2 feedConfigProvider,
      th.a_2 feedItemLoaderManagerProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    // Both providers are read at every get(), so a new loader manager from
    // feedItemLoaderManagerProvider would feed a new use case; wrong types make the casts throw.
    return providesTotalRewardUseCase((FeedConfig) feedConfigProvider.get(), (FeedItemLoaderManager) feedItemLoaderManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesTotalRewardUseCaseFactory create(
      th.a_2 feedConfigProvider,
      th.a_2 feedItemLoaderManagerProvider) {
    return new FeedModule_Companion_ProvidesTotalRewardUseCaseFactory(feedConfigProvider, feedItemLoaderManagerProvider);
  }

  /**
   * The component calls this directly with the loader manager from its own provider, so the use
   * case and the handler see the same loader source.
   */
  public static TotalRewardUseCase providesTotalRewardUseCase(FeedConfig feedConfig,
      FeedItemLoaderManager feedItemLoaderManager) {
    TotalRewardUseCase totalRewardUseCase = FeedModule.Companion.providesTotalRewardUseCase(feedConfig, feedItemLoaderManager);
    fa.a_2.q(totalRewardUseCase);
    return totalRewardUseCase;
  }
}
