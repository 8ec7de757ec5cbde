/*
 * Adapts ConfigModule.provideConfigServiceApi to a Dagger Factory for ConfigServiceApi. Both get()
 * and the static method call the module again on every request, so any reuse of the api instance
 * is up to the module.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.config.api.ConfigServiceApi;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigModule_ProvideConfigServiceApiFactory implements Factory<ConfigServiceApi> {
  private final ConfigModule module;

  public ConfigModule_ProvideConfigServiceApiFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigServiceApi get() {
    return provideConfigServiceApi(module);
  }

  public static ConfigModule_ProvideConfigServiceApiFactory create(ConfigModule module) {
    return new ConfigModule_ProvideConfigServiceApiFactory(module);
  }

  public static ConfigServiceApi provideConfigServiceApi(ConfigModule instance) {
    ConfigServiceApi api = instance.provideConfigServiceApi();
    // A null api stops construction here, before ConfigRemoteDataSource receives it.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
