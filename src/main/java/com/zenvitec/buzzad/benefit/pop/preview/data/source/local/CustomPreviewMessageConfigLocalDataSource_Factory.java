package com.zenvitec.buzzad.benefit.pop.preview.data.source.local;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import tf.b_2;

import th.a_2;

/**
 * Each get() wraps the DataStore from dataStoreProvider in a new config data source. A provider
 * that yields another type throws ClassCastException.
 */
public final class CustomPreviewMessageConfigLocalDataSource_Factory implements b_2 {
  public final a_2 dataStoreProvider;

  public CustomPreviewMessageConfigLocalDataSource_Factory(a_2 dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public CustomPreviewMessageConfigLocalDataSource get() {
    return newInstance((DataStore) dataStoreProvider.get());
  }

  public static CustomPreviewMessageConfigLocalDataSource_Factory create(
      a_2 dataStoreProvider) {
    return new CustomPreviewMessageConfigLocalDataSource_Factory(dataStoreProvider);
  }

  public static CustomPreviewMessageConfigLocalDataSource newInstance(DataStore dataStore) {
    return new CustomPreviewMessageConfigLocalDataSource(dataStore);
  }
}
