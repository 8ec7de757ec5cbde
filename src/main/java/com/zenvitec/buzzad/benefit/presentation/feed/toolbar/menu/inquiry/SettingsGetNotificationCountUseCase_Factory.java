package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry;

import menuholder.SettingsFactoryHolder;

import dagger.internal.Factory;

/**
 * Stateless. create() returns the single SettingsFactoryHolder.INSTANCE, while get() builds a new
 * use case every time.
 */
public final class SettingsGetNotificationCountUseCase_Factory implements Factory<SettingsGetNotificationCountUseCase> {
  @Override
  public SettingsGetNotificationCountUseCase get() {
    return newInstance();
  }

  public static SettingsGetNotificationCountUseCase_Factory create() {
    return SettingsFactoryHolder.INSTANCE;
  }

  public static SettingsGetNotificationCountUseCase newInstance() {
    return new SettingsGetNotificationCountUseCase();
  }
}
