/*
 * Dagger factory for FeedNavigator that needs no dependencies; each get() or newInstance() call
 * constructs a separate navigator even though the factory itself is shared.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation;

import dagger.internal.Factory;

/**
 * Has no fields, so create() hands out the one shared InstanceHolder.INSTANCE.
 */
public final class FeedNavigator_Factory implements Factory<FeedNavigator> {
  @Override
  public FeedNavigator get() {
    return newInstance();
  }

  public static FeedNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedNavigator newInstance() {
    return new FeedNavigator();
  }

  private static final class InstanceHolder {
    private static final FeedNavigator_Factory INSTANCE = new FeedNavigator_Factory();
  }
}
