/*
 * Dagger factory that builds a NativeEventTracker from the string its provider supplies. get()
 * asks the provider again on each call, so each call returns a new tracker. create and newInstance
 * let callers build the factory or the tracker directly.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeEventTracker_Factory implements Factory<NativeEventTracker> {
  public final Provider<String> nameProvider;

  public NativeEventTracker_Factory(Provider<String> nameProvider) {
    this.nameProvider = nameProvider;
  }

  @Override
  public NativeEventTracker get() {
    return newInstance(nameProvider.get());
  }

  public static NativeEventTracker_Factory create(Provider<String> nameProvider) {
    return new NativeEventTracker_Factory(nameProvider);
  }

  public static NativeEventTracker newInstance(String name) {
    return new NativeEventTracker(name);
  }
}
