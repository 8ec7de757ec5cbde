/*
 * Creates a new SessionRepositoryImpl on each get() from the cache and remote sources the
 * providers give at that moment. Both providers are asked again every time, and nothing is kept
 * here. The static newInstance builds the repository directly for callers already holding both
 * sources.
 */
package com.zenvitec.lib.session.data.repository;

import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
  private final Provider<? extends SessionCacheDataSource> cacheDataSourceProvider;

  private final Provider<? extends SessionRemoteDataSource> remoteDataSourceProvider;

  public SessionRepositoryImpl_Factory(Provider<? extends SessionCacheDataSource> cacheDataSourceProvider, Provider<? extends SessionRemoteDataSource> remoteDataSourceProvider) {
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SessionRepositoryImpl get() {
    // The cache source is fetched before the remote one, matching the constructor's order.
    return newInstance(cacheDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static SessionRepositoryImpl_Factory create(Provider<? extends SessionCacheDataSource> cacheDataSourceProvider, Provider<? extends SessionRemoteDataSource> remoteDataSourceProvider) {
    return new SessionRepositoryImpl_Factory(cacheDataSourceProvider, remoteDataSourceProvider);
  }

  public static SessionRepositoryImpl newInstance(SessionCacheDataSource cacheDataSource, SessionRemoteDataSource remoteDataSource) {
    // Takes both sources as given and does no null check of its own.
    return new SessionRepositoryImpl(cacheDataSource, remoteDataSource);
  }
}
