/*
 * Dagger factory for BuzzAdPop. It holds one provider each for the context, opt-in manager, config
 * and event tracker. It builds a new pop from their current values on every get().
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;

public final class BuzzAdPop_Factory implements dagger.internal.Factory {
  /**
   * Providers are raw types, so each value is cast to its parameter type in get().
   */
  public final javax.inject.Provider contextProvider;

  public final javax.inject.Provider optInManagerProvider;

  public final javax.inject.Provider configProvider;

  public final javax.inject.Provider trackerProvider;

  public BuzzAdPop_Factory(javax.inject.Provider contextProvider,
      javax.inject.Provider optInManagerProvider, javax.inject.Provider configProvider,
      javax.inject.Provider trackerProvider) {
    this.contextProvider = contextProvider;
    this.optInManagerProvider = optInManagerProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BuzzAdPop get() {
    // Reads the four providers in constructor-argument order; a provider holding the wrong type
    // fails here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (BuzzAdPopOptInManager) optInManagerProvider.get(),
        (PopConfig) configProvider.get(), (PopEventTracker) trackerProvider.get());
  }

  public static BuzzAdPop_Factory create(javax.inject.Provider contextProvider,
      javax.inject.Provider optInManagerProvider, javax.inject.Provider configProvider,
      javax.inject.Provider trackerProvider) {
    return new BuzzAdPop_Factory(contextProvider, optInManagerProvider, configProvider, trackerProvider);
  }

  /**
   * Static path used by generated component code to build the pop without going through providers.
   */
  public static BuzzAdPop newInstance(Context context, BuzzAdPopOptInManager optInManager,
      PopConfig config, PopEventTracker eventTracker) {
    return new BuzzAdPop(context, optInManager, config, eventTracker);
  }
}
