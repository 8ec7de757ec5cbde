/*
 * Adapts FeedModule.Companion's loader-manager method to Dagger's Factory interface: get() fetches
 * a UnitManager from the wrapped provider and passes it to the static method, which rejects a null
 * result. DaggerFeedComponent wraps this factory in DoubleCheck, so within one component the
 * module method runs only once.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;

public final class FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory implements Factory {
  public final javax.inject.Provider unitManagerProvider;

  public FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(
      javax.inject.Provider unitManagerProvider) {
    this.unitManagerProvider = unitManagerProvider;
  }

  @Override
  public FeedItemLoaderManager get() {
    // Not memoized by itself: each get() calls the module again, so sharing depends entirely on
    // the DoubleCheck wrapper.
    return providesFeedItemLoaderManager((UnitManager) unitManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory create(
      javax.inject.Provider unitManagerProvider) {
    return new FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory(unitManagerProvider);
  }

  public static FeedItemLoaderManager providesFeedItemLoaderManager(UnitManager unitManager) {
    FeedItemLoaderManager feedItemLoaderManager = FeedModule.Companion.providesFeedItemLoaderManager(unitManager);
    dagger.internal.Preconditions.checkNotNullFromProvides(feedItemLoaderManager);
    return feedItemLoaderManager;
  }
}
