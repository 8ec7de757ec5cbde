/*
 * Gives the session layer its io scheduler by asking the module on each get(). The static method
 * does the same without a factory object.
 */
package com.zenvitec.lib.session;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final SessionModule module;

  public SessionModule_ProvideIoSchedulerFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static SessionModule_ProvideIoSchedulerFactory create(SessionModule module) {
    return new SessionModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(SessionModule instance) {
    // Throws if the module returns null, so a missing scheduler fails here rather than at first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
  }
}
