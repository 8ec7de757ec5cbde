/*
 * Builds ExternalAuthAccountRemoteDatasource objects for Dagger from a stored
 * ExternalAuthServiceApi provider; get() and newInstance() both end in one constructor call, the
 * first resolving the API itself.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalAuthAccountRemoteDatasource_Factory implements Factory<ExternalAuthAccountRemoteDatasource> {
  public final Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider;

  public ExternalAuthAccountRemoteDatasource_Factory(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    this.externalAuthServiceApiProvider = externalAuthServiceApiProvider;
  }

  @Override
  public ExternalAuthAccountRemoteDatasource get() {
    return newInstance(externalAuthServiceApiProvider.get());
  }

  public static ExternalAuthAccountRemoteDatasource_Factory create(
      Provider<ExternalAuthServiceApi> externalAuthServiceApiProvider) {
    return new ExternalAuthAccountRemoteDatasource_Factory(externalAuthServiceApiProvider);
  }

  /**
   * Callers already holding an ExternalAuthServiceApi use this and avoid the provider.
   */
  public static ExternalAuthAccountRemoteDatasource newInstance(
      ExternalAuthServiceApi externalAuthServiceApi) {
    return new ExternalAuthAccountRemoteDatasource(externalAuthServiceApi);
  }
}
