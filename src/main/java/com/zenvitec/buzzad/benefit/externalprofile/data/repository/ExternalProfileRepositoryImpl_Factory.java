package com.zenvitec.buzzad.benefit.externalprofile.data.repository;

import com.zenvitec.buzzad.benefit.externalprofile.data.source.ExternalProfileDataSource;

import tf.b_2;

import th.a_2;

/**
 * Provider-backed factory for ExternalProfileRepositoryImpl. get() builds a new repository on
 * every call and caches nothing.
 */
public final class ExternalProfileRepositoryImpl_Factory implements b_2 {
  public final a_2 externalProfileDataSourceProvider;

  public ExternalProfileRepositoryImpl_Factory(
      a_2 externalProfileDataSourceProvider) {
    this.externalProfileDataSourceProvider = externalProfileDataSourceProvider;
  }

  @Override
  public ExternalProfileRepositoryImpl get() {
    // The cast throws ClassCastException if the provider yields anything other than an
    // ExternalProfileDataSource.
    return newInstance((ExternalProfileDataSource) externalProfileDataSourceProvider.get());
  }

  public static ExternalProfileRepositoryImpl_Factory create(
      a_2 externalProfileDataSourceProvider) {
    return new ExternalProfileRepositoryImpl_Factory(externalProfileDataSourceProvider);
  }

  /**
   * Skips the provider, for callers that already hold the data source.
   */
  public static ExternalProfileRepositoryImpl newInstance(
      ExternalProfileDataSource externalProfileDataSource) {
    return new ExternalProfileRepositoryImpl(externalProfileDataSource);
  }
}
