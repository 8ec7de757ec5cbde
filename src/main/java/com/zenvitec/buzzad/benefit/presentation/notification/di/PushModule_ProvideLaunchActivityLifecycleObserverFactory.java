/*
 * Supplies the LaunchActivityLifecycleObserver: get() delegates to the static provide method,
 * which takes the observer from the PushModule singleton and rejects a null result. create()
 * always hands back one shared, stateless factory from InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideLaunchActivityLifecycleObserverFactory implements Factory<LaunchActivityLifecycleObserver> {
  @Override
  public LaunchActivityLifecycleObserver get() {
    return provideLaunchActivityLifecycleObserver();
  }

  public static PushModule_ProvideLaunchActivityLifecycleObserverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call asks the PushModule singleton again and passes the result through the not-null check before
   * returning it.
   */
  public static LaunchActivityLifecycleObserver provideLaunchActivityLifecycleObserver() {
    LaunchActivityLifecycleObserver observer = PushModule.INSTANCE.provideLaunchActivityLifecycleObserver();
    Preconditions.checkNotNullFromProvides(observer);
    return observer;
  }

  /**
   * The instance is built the first time create() touches this holder, and class-initialization
   * locking makes it a single instance across threads.
   */
  private static final class InstanceHolder {
    private static final PushModule_ProvideLaunchActivityLifecycleObserverFactory INSTANCE = new PushModule_ProvideLaunchActivityLifecycleObserverFactory();
  }
}
