package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.ExternalProfileServiceApi;

import retrofit2.Retrofit;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's ExternalProfileServiceApi, built from the provided Retrofit.
 */
public final class BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory implements b_2<ExternalProfileServiceApi> {
  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(
      a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExternalProfileServiceApi get() {
    return provideExternalProfileHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory(retrofitProvider);
  }

  /**
   * The module is asked on each call, so reuse of the client depends on the module and not on this
   * factory.
   */
  public static ExternalProfileServiceApi provideExternalProfileHttpClient(Retrofit retrofit) {
    ExternalProfileServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideExternalProfileHttpClient(retrofit);
    fa.a_2.q(api);
    return api;
  }
}
