/*
 * Supplies a VideoEventServiceApi built from a Retrofit instance. The constructor and create only
 * store the provider, so no Retrofit is requested until get runs. get then pulls the Retrofit from
 * its provider and hands it to the static provideVideoEventHttpClient, which asks the shared
 * BuzzAdBenefitBaseModule instance for the api.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.Preconditions;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements Factory<VideoEventServiceApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoEventServiceApi get() {
    // Nothing is cached here: each get call asks the provider and the module again, so any reuse
    // of the api is up to them.
    return provideVideoEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(retrofitProvider);
  }

  public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
    VideoEventServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit);
    // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
