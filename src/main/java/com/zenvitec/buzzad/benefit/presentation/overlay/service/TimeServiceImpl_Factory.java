package com.zenvitec.buzzad.benefit.presentation.overlay.service;

import overlayholders.TimeServiceFactoryHolder;

import tf.b_2;

public final class TimeServiceImpl_Factory implements b_2 {
  @Override
  public TimeServiceImpl get() {
    return newInstance();
  }

  /**
   * Stateless, so one holder instance is shared; newInstance() still creates a fresh
   * TimeServiceImpl each time.
   */
  public static TimeServiceImpl_Factory create() {
    return TimeServiceFactoryHolder.INSTANCE;
  }

  public static TimeServiceImpl newInstance() {
    return new TimeServiceImpl();
  }
}
