/*
 * Creates ExternalAuthAccountAuthorizationStateRemoteDatasource objects for Dagger around a
 * provider of ExternalAuthServiceApi, a type used here without an import and so from this same
 * package. Each get() resolves the API and passes it to newInstance(), which returns a new
 * datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory implements Factory<ExternalAuthAccountAuthorizationStateRemoteDatasource> {
  public final Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider;

  public ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    this.externalAuthServiceApiProvider = externalAuthServiceApiProvider;
  }

  @Override
  public ExternalAuthAccountAuthorizationStateRemoteDatasource get() {
    // The API object is requested per call, so changing the provider's scope alters sharing
    // without touching this code.
    return newInstance(externalAuthServiceApiProvider.get());
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource_Factory(externalAuthServiceApiProvider);
  }

  public static ExternalAuthAccountAuthorizationStateRemoteDatasource newInstance(
      ExternalAuthServiceApi externalAuthServiceApi) {
    return new ExternalAuthAccountAuthorizationStateRemoteDatasource(externalAuthServiceApi);
  }
}
