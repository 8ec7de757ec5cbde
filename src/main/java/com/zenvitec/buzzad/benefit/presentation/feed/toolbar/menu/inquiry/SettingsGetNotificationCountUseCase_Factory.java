/*
 * Dagger factory for SettingsGetNotificationCountUseCase, whose constructor takes no arguments.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import dagger.internal.Factory;

/**
 * Stateless. create() returns the single InstanceHolder.INSTANCE, while get() builds a new
 * use case every time.
 */
public final class SettingsGetNotificationCountUseCase_Factory implements Factory<SettingsGetNotificationCountUseCase> {
  @Override
  public SettingsGetNotificationCountUseCase get() {
    return newInstance();
  }

  public static SettingsGetNotificationCountUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callable directly without the factory; get() delegates here.
   */
  public static SettingsGetNotificationCountUseCase newInstance() {
    return new SettingsGetNotificationCountUseCase();
  }

  /**
   * INSTANCE is built lazily and only once, through the class initialization the JVM performs when
   * create() first reads it.
   */
  private static final class InstanceHolder {
    private static final SettingsGetNotificationCountUseCase_Factory INSTANCE = new SettingsGetNotificationCountUseCase_Factory();
  }
}
