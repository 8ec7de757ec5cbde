/*
 * Dagger factory that builds an OverlayPermissionUseCase from the PopEventTracker its provider
 * supplies.
 */
package com.zenvitec.buzzad.benefit.pop.permission;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayPermissionUseCase_Factory implements Factory<OverlayPermissionUseCase> {
  public final Provider<PopEventTracker> trackerProvider;

  public OverlayPermissionUseCase_Factory(Provider<PopEventTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OverlayPermissionUseCase get() {
    // Builds a new use case on every call, with whatever tracker the provider returns at that
    // moment; nothing is cached here.
    return newInstance(trackerProvider.get());
  }

  public static OverlayPermissionUseCase_Factory create(
      Provider<PopEventTracker> trackerProvider) {
    return new OverlayPermissionUseCase_Factory(trackerProvider);
  }

  /**
   * Builds the use case directly from a tracker, without going through a provider.
   */
  public static OverlayPermissionUseCase newInstance(PopEventTracker tracker) {
    return new OverlayPermissionUseCase(tracker);
  }
}
