/*
 * Dagger factory that builds a PrivacyPolicyRepositoryImpl from a local data source and the remote
 * config service.
 */
package com.zenvitec.buzzad.benefit.privacy.data.repository;

import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PrivacyPolicyRepositoryImpl: a new instance from the providers on each get().
 */
public final class PrivacyPolicyRepositoryImpl_Factory implements Factory<PrivacyPolicyRepositoryImpl> {
  /**
   * The wildcard providers accept a provider of any subtype.
   */
  private final Provider<? extends PrivacyPolicyLocalDataSource> localDataSourceProvider;
  private final Provider<? extends BuzzAdBenefitRemoteConfigService> remoteConfigServiceProvider;

  public PrivacyPolicyRepositoryImpl_Factory(Provider<? extends PrivacyPolicyLocalDataSource> localDataSourceProvider, Provider<? extends BuzzAdBenefitRemoteConfigService> remoteConfigServiceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public PrivacyPolicyRepositoryImpl get() {
    // Each call draws both dependencies from their providers and makes a new repository;
    // repositories still share state through the preferences behind the data source.
    return newInstance(localDataSourceProvider.get(), remoteConfigServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get() runs.
   */
  public static PrivacyPolicyRepositoryImpl_Factory create(Provider<? extends PrivacyPolicyLocalDataSource> localDataSourceProvider, Provider<? extends BuzzAdBenefitRemoteConfigService> remoteConfigServiceProvider) {
    return new PrivacyPolicyRepositoryImpl_Factory(localDataSourceProvider, remoteConfigServiceProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static PrivacyPolicyRepositoryImpl newInstance(PrivacyPolicyLocalDataSource localDataSource, BuzzAdBenefitRemoteConfigService remoteConfigService) {
    return new PrivacyPolicyRepositoryImpl(localDataSource, remoteConfigService);
  }
}
