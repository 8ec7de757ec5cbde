/*
 * Supplies ExternalProfileDataSourceRetrofit through Dagger's Factory interface. get() takes an
 * ExternalProfileServiceApi from the held Provider and hands it to newInstance, which calls the
 * constructor. create wraps a Provider in a new factory, and newInstance builds the data source
 * directly from an API instance.
 */
package com.zenvitec.buzzad.benefit.externalprofile.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalProfileDataSourceRetrofit_Factory implements Factory<ExternalProfileDataSourceRetrofit> {
  public final Provider externalProfileServiceApiProvider;

  public ExternalProfileDataSourceRetrofit_Factory(
      Provider externalProfileServiceApiProvider) {
    this.externalProfileServiceApiProvider = externalProfileServiceApiProvider;
  }

  @Override
  public ExternalProfileDataSourceRetrofit get() {
    // Cast needed because the Provider is raw; a wrong type from the provider throws
    // ClassCastException here. A new data source is built on every get() call.
    return newInstance((ExternalProfileServiceApi) externalProfileServiceApiProvider.get());
  }

  public static ExternalProfileDataSourceRetrofit_Factory create(
      Provider externalProfileServiceApiProvider) {
    return new ExternalProfileDataSourceRetrofit_Factory(externalProfileServiceApiProvider);
  }

  public static ExternalProfileDataSourceRetrofit newInstance(
      ExternalProfileServiceApi externalProfileServiceApi) {
    return new ExternalProfileDataSourceRetrofit(externalProfileServiceApi);
  }
}
