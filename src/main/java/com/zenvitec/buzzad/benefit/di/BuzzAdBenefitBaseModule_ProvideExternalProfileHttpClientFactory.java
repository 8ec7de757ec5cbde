/*
 * Builds an ExternalProfileServiceApi by passing a Retrofit from the stored provider to the base
 * module's provideExternalProfileHttpClient. The provider and the module method are both called
 * again on each get(), and the returned client is checked for null.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory implements Factory<ExternalProfileServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExternalProfileServiceApi get() {
    return provideExternalProfileHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(retrofitProvider);
  }

  public static ExternalProfileServiceApi provideExternalProfileHttpClient(Retrofit retrofit) {
    ExternalProfileServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideExternalProfileHttpClient(retrofit);
    // If the module returns null, this throws NullPointerException so that no injection site
    // receives a missing client.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
