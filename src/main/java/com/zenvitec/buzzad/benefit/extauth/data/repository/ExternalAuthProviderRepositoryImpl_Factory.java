/*
 * Builds ExternalAuthProviderRepositoryImpl objects for Dagger from two providers of the same
 * type, ExternalAuthProviderDatasource, one named local and one remote. get() resolves both and
 * hands them to newInstance() in that order.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository;

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRepositoryImpl_Factory implements Factory<ExternalAuthProviderRepositoryImpl> {
  /**
   * Since both providers share one type, only their position tells them apart; swapping the
   * arguments still compiles but gives the repository its datasources reversed.
   */
  public final Provider<ExternalAuthProviderDatasource> localDatasourceProvider;

  public final Provider<ExternalAuthProviderDatasource> remoteDatasourceProvider;

  public ExternalAuthProviderRepositoryImpl_Factory(
      Provider<ExternalAuthProviderDatasource> localDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> remoteDatasourceProvider) {
    this.localDatasourceProvider = localDatasourceProvider;
    this.remoteDatasourceProvider = remoteDatasourceProvider;
  }

  @Override
  public ExternalAuthProviderRepositoryImpl get() {
    // Local is resolved before remote, and each call of this method asks both providers again
    // rather than reusing earlier results.
    return newInstance(localDatasourceProvider.get(), remoteDatasourceProvider.get());
  }

  public static ExternalAuthProviderRepositoryImpl_Factory create(
      Provider<ExternalAuthProviderDatasource> localDatasourceProvider,
      Provider<ExternalAuthProviderDatasource> remoteDatasourceProvider) {
    return new ExternalAuthProviderRepositoryImpl_Factory(localDatasourceProvider, remoteDatasourceProvider);
  }

  public static ExternalAuthProviderRepositoryImpl newInstance(
      ExternalAuthProviderDatasource localDatasource,
      ExternalAuthProviderDatasource remoteDatasource) {
    return new ExternalAuthProviderRepositoryImpl(localDatasource, remoteDatasource);
  }
}
