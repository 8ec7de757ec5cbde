/*
 * Gives the session layer a SessionRequestMapper by asking the module on each get(). Since the
 * module builds a new one per call, each get() yields a new mapper. The static method serves
 * callers holding only the module.
 */
package com.zenvitec.lib.session;

import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionRequestMapperFactory implements Factory<SessionRequestMapper> {
  private final SessionModule module;

  public SessionModule_ProvideSessionRequestMapperFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public SessionRequestMapper get() {
    return provideSessionRequestMapper(module);
  }

  public static SessionModule_ProvideSessionRequestMapperFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionRequestMapperFactory(module);
  }

  public static SessionRequestMapper provideSessionRequestMapper(SessionModule instance) {
    // Throws if the module returns null, so the problem shows where the mapper is made.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRequestMapper());
  }
}
