/*
 * Adapts the feed module's event-tracker method to Dagger's Factory interface. get() reads the
 * unit id from the supplied Provider and delegates to the static method, which calls
 * FeedModule.Companion and throws if the result is null.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import dagger.internal.Factory;

public final class FeedModule_Companion_ProvideFeedEventTrackerFactory implements Factory {
  public final javax.inject.Provider unitIdProvider;

  public FeedModule_Companion_ProvideFeedEventTrackerFactory(javax.inject.Provider unitIdProvider) {
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public FeedEventTracker get() {
    return provideFeedEventTracker((String) unitIdProvider.get());
  }

  public static FeedModule_Companion_ProvideFeedEventTrackerFactory create(
      javax.inject.Provider unitIdProvider) {
    return new FeedModule_Companion_ProvideFeedEventTrackerFactory(unitIdProvider);
  }

  /**
   * DaggerFeedComponent calls this directly with its stored unitId, bypassing any provider.
   */
  public static FeedEventTracker provideFeedEventTracker(String unitId) {
    FeedEventTracker tracker = FeedModule.Companion.provideFeedEventTracker(unitId);
    dagger.internal.Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }
}
