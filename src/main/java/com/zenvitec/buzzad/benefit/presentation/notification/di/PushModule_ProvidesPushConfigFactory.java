/*
 * Supplies PushConfig by asking the PushModule singleton on every get(); unlike the observer
 * factory, no not-null check is applied to the result. create() returns one shared, stateless
 * factory from the lazily loaded InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;

import dagger.internal.Factory;

public final class PushModule_ProvidesPushConfigFactory implements Factory<PushConfig> {
  @Override
  public PushConfig get() {
    return providesPushConfig();
  }

  public static PushModule_ProvidesPushConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushConfig providesPushConfig() {
    return PushModule.INSTANCE.providesPushConfig();
  }

  private static final class InstanceHolder {
    private static final PushModule_ProvidesPushConfigFactory INSTANCE = new PushModule_ProvidesPushConfigFactory();
  }
}
