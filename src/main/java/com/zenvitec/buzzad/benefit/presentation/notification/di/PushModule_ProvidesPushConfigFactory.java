package com.zenvitec.buzzad.benefit.presentation.notification.di;

import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;

import pushholders.PushConfigFactoryHolder;

import tf.b_2;

public final class PushModule_ProvidesPushConfigFactory implements b_2 {
  @Override
  public PushConfig get() {
    return providesPushConfig();
  }

  /**
   * With nothing to configure, one shared holder instance serves every caller.
   */
  public static PushModule_ProvidesPushConfigFactory create() {
    return PushConfigFactoryHolder.INSTANCE;
  }

  /**
   * Delegates to the PushModule singleton on every call.
   */
  public static PushConfig providesPushConfig() {
    return PushModule.INSTANCE.providesPushConfig();
  }
}
