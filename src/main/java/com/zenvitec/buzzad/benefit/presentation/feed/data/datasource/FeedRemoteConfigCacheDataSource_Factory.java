/*
 * Factory in the Dagger style: each get() builds a new FeedRemoteConfigCacheDataSource. It asks
 * the DataStore provider at that moment rather than at construction, so the store is looked up
 * once per data source.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource;

import com.zenvitec.buzzad.benefit.core.io.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a FeedRemoteConfigCacheDataSource over the DataStore its provider gives.
 */
public final class FeedRemoteConfigCacheDataSource_Factory implements Factory<FeedRemoteConfigCacheDataSource> {
  private final Provider<DataStore> dataStoreProvider;

  public FeedRemoteConfigCacheDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Nothing is cached here, so two get() calls give two separate data sources.
   */
  @Override
  public FeedRemoteConfigCacheDataSource get() {
    return new FeedRemoteConfigCacheDataSource(dataStoreProvider.get());
  }

  public static FeedRemoteConfigCacheDataSource_Factory create(Provider<DataStore> dataStoreProvider) {
    return new FeedRemoteConfigCacheDataSource_Factory(dataStoreProvider);
  }
}
