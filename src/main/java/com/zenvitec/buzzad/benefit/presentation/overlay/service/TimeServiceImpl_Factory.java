/*
 * Provides TimeServiceImpl, which needs no dependencies: create() returns one shared factory from
 * InstanceHolder, while each get() builds a new TimeServiceImpl.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service;


import dagger.internal.Factory;

public final class TimeServiceImpl_Factory implements Factory {
  @Override
  public TimeServiceImpl get() {
    return newInstance();
  }

  public static TimeServiceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeServiceImpl newInstance() {
    return new TimeServiceImpl();
  }

  private static final class InstanceHolder {
    private static final TimeServiceImpl_Factory INSTANCE = new TimeServiceImpl_Factory();
  }
}
