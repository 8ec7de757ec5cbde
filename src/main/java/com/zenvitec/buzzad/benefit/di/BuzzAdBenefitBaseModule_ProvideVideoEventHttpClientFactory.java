package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoEventServiceApi;

import retrofit2.Retrofit;
import tf.b_2;
import th.a_2;

/**
 * Builds a VideoEventServiceApi from the Retrofit provider. Nothing is cached here: every get()
 * reads the provider and calls the module again.
 */
public final class BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory implements b_2<VideoEventServiceApi> {
  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(
      a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoEventServiceApi get() {
    return provideVideoEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory(retrofitProvider);
  }

  public static VideoEventServiceApi provideVideoEventHttpClient(Retrofit retrofit) {
    VideoEventServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideVideoEventHttpClient(retrofit);
    // The module's result goes through fa.a_2.q before it is returned.
    fa.a_2.q(api);
    return api;
  }
}
