/*
 * Builds a NativeToFeedOverlayLocalDataSource around a DataStore. The provider is kept from
 * construction and queried on each get(), so every call constructs a new data source. newInstance
 * builds one directly from a DataStore already at hand.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeToFeedOverlayLocalDataSource_Factory implements Factory {
  public final Provider dataStoreProvider;

  public NativeToFeedOverlayLocalDataSource_Factory(Provider dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public NativeToFeedOverlayLocalDataSource get() {
    // The cast expects the provider to yield a DataStore; anything else throws ClassCastException
    // here rather than at construction.
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static NativeToFeedOverlayLocalDataSource_Factory create(
      Provider dataStoreProvider) {
    return new NativeToFeedOverlayLocalDataSource_Factory(dataStoreProvider);
  }

  public static NativeToFeedOverlayLocalDataSource newInstance(DataStore dataStore) {
    return new NativeToFeedOverlayLocalDataSource(dataStore);
  }
}
