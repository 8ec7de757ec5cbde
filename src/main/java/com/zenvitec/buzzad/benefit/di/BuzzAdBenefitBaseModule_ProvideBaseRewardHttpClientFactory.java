package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import retrofit2.Retrofit;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's BaseRewardServiceApi, built from the provided Retrofit each time get()
 * runs.
 */
public final class BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements b_2<BaseRewardServiceApi> {
  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(
      a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  /**
   * Nothing is cached here. Each call asks the module again and returns the object it produced.
   */
  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    BaseRewardServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit);
    fa.a_2.q(api);
    return api;
  }
}
