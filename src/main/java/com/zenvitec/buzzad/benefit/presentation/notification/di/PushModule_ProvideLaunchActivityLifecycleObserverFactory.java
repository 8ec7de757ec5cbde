package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;

import fa.a_2;

import pushholders.LaunchObserverFactoryHolder;

import tf.b_2;

/**
 * Holds no state; create() returns the shared holder instance instead of building a new factory.
 */
public final class PushModule_ProvideLaunchActivityLifecycleObserverFactory implements b_2 {
  @Override
  public LaunchActivityLifecycleObserver get() {
    return provideLaunchActivityLifecycleObserver();
  }

  public static PushModule_ProvideLaunchActivityLifecycleObserverFactory create() {
    return LaunchObserverFactoryHolder.INSTANCE;
  }

  /**
   * Each call asks the PushModule singleton again and passes the result through a_2.q before
   * returning it.
   */
  public static LaunchActivityLifecycleObserver provideLaunchActivityLifecycleObserver() {
    LaunchActivityLifecycleObserver observer = PushModule.INSTANCE.provideLaunchActivityLifecycleObserver();
    a_2.q(observer);
    return observer;
  }
}
