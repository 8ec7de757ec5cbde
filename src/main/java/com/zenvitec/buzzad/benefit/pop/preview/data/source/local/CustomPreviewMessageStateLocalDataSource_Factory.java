package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import tf.b_2;

import th.a_2;

/**
 * Each get() wraps the DataStore from dataStoreProvider in a new state data source. A provider
 * that yields another type throws ClassCastException.
 */
public final class CustomPreviewMessageStateLocalDataSource_Factory implements b_2 {
  public final a_2 dataStoreProvider;

  public CustomPreviewMessageStateLocalDataSource_Factory(a_2 dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageStateLocalDataSource get() {
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static CustomPreviewMessageStateLocalDataSource_Factory create(
      a_2 dataStoreProvider) {
    return new CustomPreviewMessageStateLocalDataSource_Factory(dataStoreProvider);
  }

  public static CustomPreviewMessageStateLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageStateLocalDataSource(dataStore);
  }
}
