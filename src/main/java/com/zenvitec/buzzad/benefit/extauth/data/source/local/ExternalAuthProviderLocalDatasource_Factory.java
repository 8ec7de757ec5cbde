/*
 * Builds ExternalAuthProviderLocalDatasource objects for Dagger; the constructor stores a
 * DataStore provider, and get() reads it on each call and delegates to newInstance().
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderLocalDatasource_Factory implements Factory<ExternalAuthProviderLocalDatasource> {
  public final Provider<DataStore> dataStoreProvider;

  public ExternalAuthProviderLocalDatasource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ExternalAuthProviderLocalDatasource get() {
    return newInstance(dataStoreProvider.get());
  }

  /**
   * Each call allocates a new factory around the given provider.
   */
  public static ExternalAuthProviderLocalDatasource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new ExternalAuthProviderLocalDatasource_Factory(dataStoreProvider);
  }

  public static ExternalAuthProviderLocalDatasource newInstance(DataStore dataStore) {
    return new ExternalAuthProviderLocalDatasource(dataStore);
  }
}
