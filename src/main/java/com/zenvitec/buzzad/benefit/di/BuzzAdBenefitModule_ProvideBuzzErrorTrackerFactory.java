package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.lib.errortracker.BuzzErrorTracker;

import tf.b_2;
import th.a_2;

/**
 * The error tracker needs only a Context. get() reads the context provider on each call and hands
 * that context to the module.
 */
public final class BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory implements b_2<BuzzErrorTracker> {
  public final a_2<Context> contextProvider;

  public BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuzzErrorTracker get() {
    return provideBuzzErrorTracker(contextProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory create(
      a_2<Context> contextProvider) {
    return new BuzzAdBenefitModule_ProvideBuzzErrorTrackerFactory(contextProvider);
  }

  public static BuzzErrorTracker provideBuzzErrorTracker(Context context) {
    BuzzErrorTracker tracker = BuzzAdBenefitModule.INSTANCE.provideBuzzErrorTracker(context);
    // The tracker passes through fa.a_2.q before it is returned.
    fa.a_2.q(tracker);
    return tracker;
  }
}
