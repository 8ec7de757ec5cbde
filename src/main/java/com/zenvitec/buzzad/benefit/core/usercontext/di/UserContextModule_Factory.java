/*
 * Lets Dagger build a UserContextModule from a Context provider, calling the provider again on
 * every get(). Each get() makes a new module, and each module makes its own context subject, so
 * contexts are shared only through the same module instance.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.di;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for UserContextModule: a new instance from the providers on each get().
 */
public final class UserContextModule_Factory implements Factory<UserContextModule> {
  private final Provider<? extends Context> contextProvider;

  /**
   * Only stores the provider; no Context is asked for until get().
   */
  public UserContextModule_Factory(Provider<? extends Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserContextModule get() {
    return newInstance(contextProvider.get());
  }

  public static UserContextModule_Factory create(Provider<? extends Context> contextProvider) {
    return new UserContextModule_Factory(contextProvider);
  }

  public static UserContextModule newInstance(Context context) {
    return new UserContextModule(context);
  }
}
