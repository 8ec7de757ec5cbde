package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import tf.b_2;

import th.a_2;

/**
 * Each get() builds a new data source; nothing is cached here.
 */
public final class NativeToFeedOverlayLocalDataSource_Factory implements b_2 {
  public final a_2 dataStoreProvider;

  public NativeToFeedOverlayLocalDataSource_Factory(a_2 dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public NativeToFeedOverlayLocalDataSource get() {
    // The provider is untyped, so the cast assumes it yields a DataStore; anything else throws
    // ClassCastException here.
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static NativeToFeedOverlayLocalDataSource_Factory create(
      a_2 dataStoreProvider) {
    return new NativeToFeedOverlayLocalDataSource_Factory(dataStoreProvider);
  }

  public static NativeToFeedOverlayLocalDataSource newInstance(DataStore dataStore) {
    return new NativeToFeedOverlayLocalDataSource(dataStore);
  }
}
