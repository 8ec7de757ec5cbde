/*
 * Produces ExternalAuthAdClickCountLocalDatasource objects for Dagger from a DataStore provider
 * kept in a public final field. Each get() fetches a DataStore and returns a new datasource built
 * on it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAdClickCountLocalDatasource_Factory implements Factory<ExternalAuthAdClickCountLocalDatasource> {
  public final Provider<DataStore> dataStoreProvider;

  public ExternalAuthAdClickCountLocalDatasource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ExternalAuthAdClickCountLocalDatasource get() {
    // Whether datasources share one DataStore depends on the provider's scope, not on this
    // factory.
    return newInstance(dataStoreProvider.get());
  }

  public static ExternalAuthAdClickCountLocalDatasource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new ExternalAuthAdClickCountLocalDatasource_Factory(dataStoreProvider);
  }

  public static ExternalAuthAdClickCountLocalDatasource newInstance(DataStore dataStore) {
    return new ExternalAuthAdClickCountLocalDatasource(dataStore);
  }
}
