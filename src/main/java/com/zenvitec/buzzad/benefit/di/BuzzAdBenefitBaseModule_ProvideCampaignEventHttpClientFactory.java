package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;

import retrofit2.Retrofit;

import tf.b_2;

import th.a_2;

/**
 * Exposes the module's CampaignEventServiceApi, built from the provided Retrofit.
 */
public final class BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory implements b_2<CampaignEventServiceApi> {
  public final a_2<Retrofit> retrofitProvider;

  public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(
      a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CampaignEventServiceApi get() {
    return provideCampaignEventHttpClient(retrofitProvider.get());
  }

  public static BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory create(
      a_2<Retrofit> retrofitProvider) {
    return new BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory(retrofitProvider);
  }

  /**
   * The module is asked on each call, so reuse of the client depends on the module and not on this
   * factory.
   */
  public static CampaignEventServiceApi provideCampaignEventHttpClient(Retrofit retrofit) {
    CampaignEventServiceApi api = BuzzAdBenefitBaseModule.INSTANCE.provideCampaignEventHttpClient(retrofit);
    fa.a_2.q(api);
    return api;
  }
}
