/*
 * Stateless Dagger Factory for the RxBus. create() always returns the one holder instance, and
 * each get() calls ExtauthModule.provideRxBus again, failing if it returns null.
 */
package com.zenvitec.buzzad.benefit.extauth.di;

import com.zenvitec.lib.rxbus.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtauthModule_ProvideRxBusFactory implements Factory<RxBus> {
    @Override
    public RxBus get() {
        return provideRxBus();
    }

    public static ExtauthModule_ProvideRxBusFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RxBus provideRxBus() {
        RxBus bus = ExtauthModule.INSTANCE.provideRxBus();
        Preconditions.checkNotNullFromProvides(bus);
        return bus;
    }

  /**
   * Holder idiom: the JVM initializes this class on the first create() call, and class
   * initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final ExtauthModule_ProvideRxBusFactory INSTANCE = new ExtauthModule_ProvideRxBusFactory();
  }
}
