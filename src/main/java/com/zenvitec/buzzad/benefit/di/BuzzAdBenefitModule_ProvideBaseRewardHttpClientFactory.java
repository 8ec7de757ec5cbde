package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import retrofit2.Retrofit;
import tf.b_2;
import th.a_2;

/**
 * Creates the reward API from a Retrofit instance. Every get() pulls a Retrofit from the provider
 * and returns the module's result, with no caching in this class.
 */
public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements b_2<BaseRewardServiceApi> {
  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(
      a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    BaseRewardServiceApi api = BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit);
    // The result passes through fa.a_2.q before it is returned.
    fa.a_2.q(api);
    return api;
  }
}
