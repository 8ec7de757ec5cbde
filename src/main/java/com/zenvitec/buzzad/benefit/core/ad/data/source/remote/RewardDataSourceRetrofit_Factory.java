/*
 * Supplies RewardDataSourceRetrofit to Dagger from providers of the event api, the form builder
 * and the app id. No provider is called when the factory is constructed. Each get() resolves all
 * three again and builds a new data source.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RewardDataSourceRetrofit: a new instance from the providers on each get().
 */
public final class RewardDataSourceRetrofit_Factory implements Factory<RewardDataSourceRetrofit> {
  private final Provider<? extends CampaignEventServiceApi> apiProvider;
  private final Provider<? extends PostRewardParamBuilder> paramBuilderProvider;
  /**
   * A plain String provider: the app id fixed into each data source is whatever this provider
   * yields when get() runs.
   */
  private final Provider<? extends String> appIdProvider;

  public RewardDataSourceRetrofit_Factory(Provider<? extends CampaignEventServiceApi> apiProvider, Provider<? extends PostRewardParamBuilder> paramBuilderProvider, Provider<? extends String> appIdProvider) {
    this.apiProvider = apiProvider;
    this.paramBuilderProvider = paramBuilderProvider;
    this.appIdProvider = appIdProvider;
  }

  /**
   * Providers are resolved in the order api, builder, app id, and a provider that throws stops the
   * rest.
   */
  @Override
  public RewardDataSourceRetrofit get() {
    return newInstance(apiProvider.get(), paramBuilderProvider.get(), appIdProvider.get());
  }

  public static RewardDataSourceRetrofit_Factory create(Provider<? extends CampaignEventServiceApi> apiProvider, Provider<? extends PostRewardParamBuilder> paramBuilderProvider, Provider<? extends String> appIdProvider) {
    return new RewardDataSourceRetrofit_Factory(apiProvider, paramBuilderProvider, appIdProvider);
  }

  /**
   * Argument order matches the Kotlin constructor: api, builder, then app id.
   */
  public static RewardDataSourceRetrofit newInstance(CampaignEventServiceApi api, PostRewardParamBuilder paramBuilder, String appId) {
    return new RewardDataSourceRetrofit(api, paramBuilder, appId);
  }
}
