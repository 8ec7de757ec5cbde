/*
 * Gives the session layer a ParamsBuilder by asking the module on each get(). Since the module
 * builds a new one per call, each get() yields a new builder.
 */
package com.zenvitec.lib.session;

import com.zenvitec.lib.session.data.mapper.ParamsBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideParamsBuilderFactory implements Factory<ParamsBuilder> {
  private final SessionModule module;

  public SessionModule_ProvideParamsBuilderFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public ParamsBuilder get() {
    return provideParamsBuilder(module);
  }

  public static SessionModule_ProvideParamsBuilderFactory create(SessionModule module) {
    return new SessionModule_ProvideParamsBuilderFactory(module);
  }

  public static ParamsBuilder provideParamsBuilder(SessionModule instance) {
    // Throws if the module returns null, so the problem shows where the builder is made.
    return Preconditions.checkNotNullFromProvides(instance.provideParamsBuilder());
  }
}
