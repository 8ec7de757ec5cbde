/*
 * Adapts ConfigModule.provideConfigRequest to the Dagger Factory interface. The graph can get a
 * ConfigRequest through get() on an instance that holds the module, or through the static
 * provideConfigRequest, which DaggerConfigComponent calls directly.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.domain.model.ConfigRequest;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigModule_ProvideConfigRequestFactory implements Factory<ConfigRequest> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigRequestFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigRequest get() {
    return provideConfigRequest(module);
  }

  public static ConfigModule_ProvideConfigRequestFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigRequestFactory(module);
  }

  public static ConfigRequest provideConfigRequest(ConfigModule instance) {
    ConfigRequest request = instance.provideConfigRequest();
    // A null returned by the module throws here, so it never reaches ConfigRemoteDataSource.
    Preconditions.checkNotNullFromProvides(request);
    return request;
  }
}
