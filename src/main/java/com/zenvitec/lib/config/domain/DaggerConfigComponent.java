/*
 * Assembles and injects the remote-config object graph. inject fills RemoteConfig's use case
 * through a chain of calls: the use case wraps ConfigRepositoryImpl, which combines a remote
 * source, a local source and a fresh metadata memory source. The module must be supplied through
 * Builder before build.
 */
package com.zenvitec.lib.config.domain;

import com.zenvitec.lib.config.RemoteConfig;
import com.zenvitec.lib.config.RemoteConfig_MembersInjector;
import com.zenvitec.lib.config.data.ConfigLocalDataSource;
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource;
import com.zenvitec.lib.config.data.ConfigRemoteDataSource;
import com.zenvitec.lib.config.data.ConfigRepositoryImpl;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class DaggerConfigComponent implements ConfigComponent {
  private final DaggerConfigComponent configComponent = this;

  private final ConfigModule configModule;

  /**
   * Only Builder.build calls this, after it has checked that the module is present.
   */
  private DaggerConfigComponent(ConfigModule configModuleParam) {
    this.configModule = configModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ConfigLocalDataSource configLocalDataSource() {
    return new ConfigLocalDataSource(ConfigModule_ProvideSharedPrefsFactory.provideSharedPrefs(configModule));
  }

  private ConfigRemoteDataSource configRemoteDataSource() {
    return new ConfigRemoteDataSource(ConfigModule_ProvideConfigServiceApiFactory.provideConfigServiceApi(configModule), ConfigModule_ProvideMainSchedulerFactory.provideMainScheduler(configModule), ConfigModule_ProvideConfigRequestFactory.provideConfigRequest(configModule), ConfigModule_ProvideMapperFactory.provideMapper(configModule));
  }

  private ConfigRepositoryImpl configRepositoryImpl() {
    // Each call creates a new ConfigMetadataMemorySource, so two injected RemoteConfig objects
    // never share in-memory metadata.
    return new ConfigRepositoryImpl(configRemoteDataSource(), configLocalDataSource(), new ConfigMetadataMemorySource());
  }

  private ConfigUseCase configUseCase() {
    return new ConfigUseCase(configRepositoryImpl());
  }

  /**
   * Nothing is cached, so every injection builds a whole new use case, repository and pair of data
   * sources from the module.
   */
  private RemoteConfig injectRemoteConfig(RemoteConfig instance) {
    RemoteConfig_MembersInjector.injectUseCase(instance, configUseCase());
    return instance;
  }

  @Override
  public void inject(RemoteConfig config) {
    injectRemoteConfig(config);
  }

  public static final class Builder {
    private ConfigModule configModule;

    private Builder() {
    }

    public Builder configModule(ConfigModule configModule) {
      // A null module throws NullPointerException at once, not later at build time.
      this.configModule = Objects.requireNonNull(configModule);
      return this;
    }

    public ConfigComponent build() {
      // Throws IllegalStateException if configModule was never set, because the component cannot
      // provide any dependency without it.
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      return new DaggerConfigComponent(configModule);
    }
  }
}
