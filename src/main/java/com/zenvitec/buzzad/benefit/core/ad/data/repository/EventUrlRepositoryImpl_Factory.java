/*
 * Supplies EventUrlRepositoryImpl to Dagger from one provider of the Retrofit-backed event url
 * source. That provider is resolved on each get(), not when the factory is constructed.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository;

import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for EventUrlRepositoryImpl: a new instance from the providers on each get().
 */
public final class EventUrlRepositoryImpl_Factory implements Factory<EventUrlRepositoryImpl> {
  private final Provider<? extends EventUrlDataSourceRetrofit> dataSourceProvider;

  public EventUrlRepositoryImpl_Factory(Provider<? extends EventUrlDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Returns a new repository on each call, wrapping whatever data source the provider returns at
   * that moment.
   */
  @Override
  public EventUrlRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static EventUrlRepositoryImpl_Factory create(Provider<? extends EventUrlDataSourceRetrofit> dataSourceProvider) {
    return new EventUrlRepositoryImpl_Factory(dataSourceProvider);
  }

  /**
   * Builds the repository directly from a data source that is already resolved, without providers.
   */
  public static EventUrlRepositoryImpl newInstance(EventUrlDataSourceRetrofit dataSource) {
    return new EventUrlRepositoryImpl(dataSource);
  }
}
