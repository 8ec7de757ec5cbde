/*
 * Dagger factory for PreloaderUseCase. The four providers are held from construction. get() asks
 * each one in the order config, privacy policy manager, remote config service, item loader
 * manager, and hands the results to newInstance, which passes them to the constructor in that same
 * order. create() is the static entry point that wraps the same four providers. newInstance lets
 * callers build the use case from objects they already hold, without going through providers.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloaderUseCase_Factory implements Factory<PreloaderUseCase> {
  public final Provider<FeedConfig> configProvider;

  public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public final Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  public final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get().
   */
  public PreloaderUseCase_Factory(Provider<FeedConfig> configProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    this.configProvider = configProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public PreloaderUseCase get() {
    // Each provider is queried again on every call and newInstance always constructs, so this
    // factory caches nothing and each get() returns a new PreloaderUseCase.
    return newInstance(configProvider.get(), privacyPolicyManagerProvider.get(), feedRemoteConfigServiceProvider.get(), feedItemLoaderManagerProvider.get());
  }

  public static PreloaderUseCase_Factory create(Provider<FeedConfig> configProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    return new PreloaderUseCase_Factory(configProvider, privacyPolicyManagerProvider, feedRemoteConfigServiceProvider, feedItemLoaderManagerProvider);
  }

  public static PreloaderUseCase newInstance(FeedConfig config,
      PrivacyPolicyManager privacyPolicyManager, FeedRemoteConfigService feedRemoteConfigService,
      FeedItemLoaderManager feedItemLoaderManager) {
    return new PreloaderUseCase(config, privacyPolicyManager, feedRemoteConfigService, feedItemLoaderManager);
  }
}
