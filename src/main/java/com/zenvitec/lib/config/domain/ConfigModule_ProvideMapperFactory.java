/*
 * Turns ConfigModule.provideMapper into a Dagger Factory for ConfigMapper. DaggerConfigComponent
 * passes the mapper to ConfigRemoteDataSource as its last constructor argument, after the request.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.data.ConfigMapper;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConfigModule_ProvideMapperFactory implements Factory<ConfigMapper> {
  private final ConfigModule module;

  public ConfigModule_ProvideMapperFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigMapper get() {
    return provideMapper(module);
  }

  public static ConfigModule_ProvideMapperFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMapperFactory(module);
  }

  public static ConfigMapper provideMapper(ConfigModule instance) {
    ConfigMapper mapper = instance.provideMapper();
    // Rejects a null mapper before the data source stores it.
    Preconditions.checkNotNullFromProvides(mapper);
    return mapper;
  }
}
