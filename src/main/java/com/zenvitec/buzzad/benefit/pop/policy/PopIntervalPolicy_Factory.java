/*
 * Dagger factory that builds a PopIntervalPolicy from three providers: a DataStore, a
 * PopRemoteConfig and a PopConfig. get() asks every provider for a value on each call and passes
 * the three values to newInstance in the order the policy's constructor expects, so the factory
 * caches no policy of its own.
 */
package com.zenvitec.buzzad.benefit.pop.policy;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopIntervalPolicy_Factory implements Factory<PopIntervalPolicy> {
  public final Provider<DataStore> storeProvider;

  public final Provider<PopRemoteConfig> remoteConfigProvider;

  public final Provider<PopConfig> configProvider;

  /**
   * Only stores the providers; no value is requested until get() is called.
   */
  public PopIntervalPolicy_Factory(Provider<DataStore> storeProvider,
      Provider<PopRemoteConfig> remoteConfigProvider, Provider<PopConfig> configProvider) {
    this.storeProvider = storeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PopIntervalPolicy get() {
    // The arguments must stay in the order store, remote config, config, matching newInstance and
    // the constructor.
    return newInstance(storeProvider.get(), remoteConfigProvider.get(), configProvider.get());
  }

  public static PopIntervalPolicy_Factory create(Provider<DataStore> storeProvider,
      Provider<PopRemoteConfig> remoteConfigProvider, Provider<PopConfig> configProvider) {
    return new PopIntervalPolicy_Factory(storeProvider, remoteConfigProvider, configProvider);
  }

  /**
   * Builds the policy directly from ready values, without going through any provider.
   */
  public static PopIntervalPolicy newInstance(DataStore store, PopRemoteConfig remoteConfig,
      PopConfig config) {
    return new PopIntervalPolicy(store, remoteConfig, config);
  }
}
