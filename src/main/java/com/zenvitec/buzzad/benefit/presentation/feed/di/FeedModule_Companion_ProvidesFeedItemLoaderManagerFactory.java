package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import tf.b_2;

/**
 * Wraps the module's feed item loader manager method. The component reaches it only through the
 * provider created in initialize.
 */
public final class FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory implements b_2 {
  public final th.a_2 unitManagerProvider;

  public FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(
      th.a_2 unitManagerProvider) {
    this.unitManagerProvider = unitManagerProvider;
  }

  @Override
  public FeedItemLoaderManager get() {
    // Calls the module again on each get(); the provider must yield a UnitManager, or the cast
    // fails.
    return providesFeedItemLoaderManager((UnitManager) unitManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory create(
      th.a_2 unitManagerProvider) {
    return new FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(unitManagerProvider);
  }

  public static FeedItemLoaderManager providesFeedItemLoaderManager(UnitManager unitManager) {
    FeedItemLoaderManager feedItemLoaderManager = FeedModule.Companion.providesFeedItemLoaderManager(unitManager);
    fa.a_2.q(feedItemLoaderManager);
    return feedItemLoaderManager;
  }
}
