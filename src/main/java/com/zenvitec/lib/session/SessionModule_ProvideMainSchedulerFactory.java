/*
 * Gives the session layer the main-thread scheduler by asking the module on each get(). The static
 * method does the same without a factory object.
 */
package com.zenvitec.lib.session;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final SessionModule module;

  public SessionModule_ProvideMainSchedulerFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static SessionModule_ProvideMainSchedulerFactory create(SessionModule module) {
    return new SessionModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(SessionModule instance) {
    // Throws if the module returns null, so a missing scheduler fails here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }
}
