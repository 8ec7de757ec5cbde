/*
 * Builds a CustomPreviewMessageStateLocalDataSource backed by a DataStore, fetching the store from
 * dataStoreProvider at each get() and handing it to newInstance.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageStateLocalDataSource_Factory implements Factory {
  public final Provider dataStoreProvider;

  public CustomPreviewMessageStateLocalDataSource_Factory(Provider dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageStateLocalDataSource get() {
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static CustomPreviewMessageStateLocalDataSource_Factory create(
      Provider dataStoreProvider) {
    return new CustomPreviewMessageStateLocalDataSource_Factory(dataStoreProvider);
  }

  /**
   * Calls the constructor each time, so every get() yields a separate data source object, even
   * when the DataStore behind it is the same.
   */
  public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageStateLocalDataSource(dataStore);
  }
}
