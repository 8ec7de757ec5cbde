/*
 * Creates a new SessionCacheDataSource on each get() from the cache and scheduler the providers
 * give at that moment. Both providers are asked again every time, and nothing is kept here. The
 * static newInstance builds the source directly.
 */
package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionCacheDataSource_Factory implements Factory<SessionCacheDataSource> {
  private final Provider<? extends SessionSharedPreferenceCache> cacheProvider;

  private final Provider<? extends Scheduler> ioSchedulerProvider;

  public SessionCacheDataSource_Factory(Provider<? extends SessionSharedPreferenceCache> cacheProvider, Provider<? extends Scheduler> ioSchedulerProvider) {
    this.cacheProvider = cacheProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SessionCacheDataSource get() {
    // The cache is fetched before the scheduler, matching the constructor's order.
    return newInstance(cacheProvider.get(), ioSchedulerProvider.get());
  }

  public static SessionCacheDataSource_Factory create(Provider<? extends SessionSharedPreferenceCache> cacheProvider, Provider<? extends Scheduler> ioSchedulerProvider) {
    return new SessionCacheDataSource_Factory(cacheProvider, ioSchedulerProvider);
  }

  public static SessionCacheDataSource newInstance(SessionSharedPreferenceCache cache, Scheduler ioScheduler) {
    // Takes both values as given and does no null check of its own.
    return new SessionCacheDataSource(cache, ioScheduler);
  }
}
