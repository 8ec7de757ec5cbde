package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;

import tf.b_2;

/**
 * Provider-style wrapper around the module's event tracker method; the static method lets the
 * component skip the provider when it already holds unitId.
 */
public final class FeedModule_Companion_ProvideFeedEventTrackerFactory implements b_2 {
  public final th.a_2 unitIdProvider;

  public FeedModule_Companion_ProvideFeedEventTrackerFactory(th.a_2 unitIdProvider) {
    this.unitIdProvider = unitIdProvider;
  }

  @Override
  public FeedEventTracker get() {
    // The provider must yield a String, otherwise the cast throws ClassCastException.
    return provideFeedEventTracker((String) unitIdProvider.get());
  }

  public static FeedModule_Companion_ProvideFeedEventTrackerFactory create(
      th.a_2 unitIdProvider) {
    return new FeedModule_Companion_ProvideFeedEventTrackerFactory(unitIdProvider);
  }

  public static FeedEventTracker provideFeedEventTracker(String unitId) {
    FeedEventTracker tracker = FeedModule.Companion.provideFeedEventTracker(unitId);
    fa.a_2.q(tracker);
    return tracker;
  }
}
