/*
 * Hands Dagger a BaseRewardServiceApi by passing a Retrofit from the stored provider to the base
 * module's provideBaseRewardHttpClient. Every get() calls the module method again, and the result
 * is checked for null before it is returned.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    BaseRewardServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideBaseRewardHttpClient(retrofit);
    // Dagger's check throws NullPointerException if the module method returned null, so a missing
    // API client fails here rather than at its first use.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
