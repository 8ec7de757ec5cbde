/*
 * Supplies a BuzzErrorTracker for an Android Context. get reads the context provider and passes
 * the value to the static provideBuzzErrorTracker, which asks the shared BuzzAdBenefitModule
 * instance for the tracker.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.zenvitec.lib.errortracker.BuzzErrorTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory implements Factory<BuzzErrorTracker> {
  public final Provider<Context> contextProvider;

  public BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuzzErrorTracker get() {
    return provideBuzzErrorTracker(contextProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory create(
      Provider<Context> contextProvider) {
    return new BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory(contextProvider);
  }

  public static BuzzErrorTracker provideBuzzErrorTracker(Context context) {
    BuzzErrorTracker tracker = BuzzAdBenefitModule.INSTANCE.provideBuzzErrorTracker(context);
    // The tracker passes through Preconditions.checkNotNullFromProvides before it is returned.
    Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }
}
