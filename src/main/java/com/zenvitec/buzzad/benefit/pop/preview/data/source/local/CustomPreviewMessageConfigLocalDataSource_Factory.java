/*
 * Builds a CustomPreviewMessageConfigLocalDataSource on top of a DataStore. get() fetches the
 * store from dataStoreProvider on each call and passes it to newInstance, which calls the
 * constructor.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigLocalDataSource_Factory implements Factory {
  public final Provider dataStoreProvider;

  public CustomPreviewMessageConfigLocalDataSource_Factory(Provider dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageConfigLocalDataSource get() {
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static CustomPreviewMessageConfigLocalDataSource_Factory create(
      Provider dataStoreProvider) {
    return new CustomPreviewMessageConfigLocalDataSource_Factory(dataStoreProvider);
  }

  /**
   * Each call returns a new data source, and whether several share one DataStore depends only on
   * the provider or caller.
   */
  public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageConfigLocalDataSource(dataStore);
  }
}
