/*
 * Supplies ExternalProfileRepositoryImpl through Dagger's Factory interface. get() pulls a data
 * source from the held Provider and passes it to newInstance, which calls the constructor. create
 * wraps a Provider in a new factory, and newInstance lets callers build the repository without any
 * Provider.
 */
package com.zenvitec.buzzad.benefit.externalprofile.data.repository;

import com.zenvitec.buzzad.benefit.externalprofile.data.source.ExternalProfileDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalProfileRepositoryImpl_Factory implements Factory<ExternalProfileRepositoryImpl> {
  public final Provider externalProfileDataSourceProvider;

  public ExternalProfileRepositoryImpl_Factory(
      Provider externalProfileDataSourceProvider) {
    this.externalProfileDataSourceProvider = externalProfileDataSourceProvider;
  }

  @Override
  public ExternalProfileRepositoryImpl get() {
    // The Provider is raw, so its result is cast here; a provider yielding anything but an
    // ExternalProfileDataSource throws ClassCastException. Each get() asks the provider again, so
    // reuse depends on that provider.
    return newInstance((ExternalProfileDataSource) externalProfileDataSourceProvider.get());
  }

  public static ExternalProfileRepositoryImpl_Factory create(
      Provider externalProfileDataSourceProvider) {
    return new ExternalProfileRepositoryImpl_Factory(externalProfileDataSourceProvider);
  }

  public static ExternalProfileRepositoryImpl newInstance(
      ExternalProfileDataSource externalProfileDataSource) {
    return new ExternalProfileRepositoryImpl(externalProfileDataSource);
  }
}
