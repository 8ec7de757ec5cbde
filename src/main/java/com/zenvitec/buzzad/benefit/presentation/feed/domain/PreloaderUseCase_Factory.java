package com.zenvitec.buzzad.benefit.presentation.feed.domain;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import tf.b_2;

import th.a_2;

/**
 * Builds a PreloaderUseCase from four dependencies, each fetched from its own field only when
 * get() runs.
 */
public final class PreloaderUseCase_Factory implements b_2<PreloaderUseCase> {
  public final a_2<FeedConfig> configProvider;

  public final a_2<PrivacyPolicyManager> privacyPolicyManagerProvider;

  public final a_2<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  public final a_2<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public PreloaderUseCase_Factory(a_2<FeedConfig> configProvider,
      a_2<PrivacyPolicyManager> privacyPolicyManagerProvider,
      a_2<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      a_2<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    this.configProvider = configProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public PreloaderUseCase get() {
    return newInstance(configProvider.get(), privacyPolicyManagerProvider.get(), feedRemoteConfigServiceProvider.get(), feedItemLoaderManagerProvider.get());
  }

  public static PreloaderUseCase_Factory create(a_2<FeedConfig> configProvider,
      a_2<PrivacyPolicyManager> privacyPolicyManagerProvider,
      a_2<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      a_2<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    return new PreloaderUseCase_Factory(configProvider, privacyPolicyManagerProvider, feedRemoteConfigServiceProvider, feedItemLoaderManagerProvider);
  }

  /**
   * Static, so callers already holding the four objects can build the use case without a factory
   * instance. Argument order must match the PreloaderUseCase constructor.
   */
  public static PreloaderUseCase newInstance(FeedConfig config,
      PrivacyPolicyManager privacyPolicyManager, FeedRemoteConfigService feedRemoteConfigService,
      FeedItemLoaderManager feedItemLoaderManager) {
    return new PreloaderUseCase(config, privacyPolicyManager, feedRemoteConfigService, feedItemLoaderManager);
  }
}
