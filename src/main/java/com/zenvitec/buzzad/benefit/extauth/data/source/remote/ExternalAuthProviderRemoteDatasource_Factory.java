/*
 * Supplies ExternalAuthProviderRemoteDatasource objects to Dagger. The constructor keeps an
 * ExternalAuthServiceApi provider; get() asks it for the API when called and forwards that to
 * newInstance(), so no API is resolved while the factory is only being built.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthProviderRemoteDatasource_Factory implements Factory<ExternalAuthProviderRemoteDatasource> {
  public final Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider;

  public ExternalAuthProviderRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    this.externalAuthServiceApiProvider = externalAuthServiceApiProvider;
  }

  @Override
  public ExternalAuthProviderRemoteDatasource get() {
    // A new datasource comes back on each call; nothing is cached here.
    return newInstance(externalAuthServiceApiProvider.get());
  }

  public static ExternalAuthProviderRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    return new ExternalAuthProviderRemoteDatasource_Factory(externalAuthServiceApiProvider);
  }

  public static ExternalAuthProviderRemoteDatasource newInstance(
      ExternalAuthServiceApi externalAuthServiceApi) {
    return new ExternalAuthProviderRemoteDatasource(externalAuthServiceApi);
  }
}
