/*
 * Supplies the BaseRewardServiceApi by handing a Retrofit instance to the shared
 * BuzzAdBenefitModule instance. get reads the Retrofit provider on each call and defers to the
 * static provideBaseRewardHttpClient, which callers can also use directly with a Retrofit they
 * already hold.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory implements Factory<BaseRewardServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRewardServiceApi get() {
    // Retrofit is fetched at call time rather than at construction, so the factory can be built
    // before any Retrofit is available.
    return provideBaseRewardHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitModule_ProvideBaseRewardHttpClientFactory(retrofitProvider);
  }

  public static BaseRewardServiceApi provideBaseRewardHttpClient(Retrofit retrofit) {
    BaseRewardServiceApi api = BuzzAdBenefitModule.INSTANCE.provideBaseRewardHttpClient(retrofit);
    // The result passes through Preconditions.checkNotNullFromProvides before it is returned.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
