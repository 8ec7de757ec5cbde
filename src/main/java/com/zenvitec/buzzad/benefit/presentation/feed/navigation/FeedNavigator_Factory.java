package com.zenvitec.buzzad.benefit.presentation.feed.navigation;

import navigatorholder.FeedNavigatorFactoryHolder;

import dagger.internal.Factory;

/**
 * Has no fields, so create() hands out the one shared FeedNavigatorFactoryHolder.INSTANCE.
 */
public final class FeedNavigator_Factory implements Factory<FeedNavigator> {
  @Override
  public FeedNavigator get() {
    return newInstance();
  }

  public static FeedNavigator_Factory create() {
    return FeedNavigatorFactoryHolder.INSTANCE;
  }

  public static FeedNavigator newInstance() {
    return new FeedNavigator();
  }
}
