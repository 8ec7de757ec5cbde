/*
 * Supplies EventUrlDataSourceRetrofit to Dagger from a provider of the Retrofit event api. The api
 * is looked up on each get(), not when the factory is constructed.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote;

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for EventUrlDataSourceRetrofit: a new instance from the providers on each get().
 */
public final class EventUrlDataSourceRetrofit_Factory implements Factory<EventUrlDataSourceRetrofit> {
  private final Provider<? extends CampaignEventServiceApi> apiProvider;

  public EventUrlDataSourceRetrofit_Factory(Provider<? extends CampaignEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Returns a new data source each time, wrapping the api the provider gives at that moment.
   */
  @Override
  public EventUrlDataSourceRetrofit get() {
    return newInstance(apiProvider.get());
  }

  public static EventUrlDataSourceRetrofit_Factory create(Provider<? extends CampaignEventServiceApi> apiProvider) {
    return new EventUrlDataSourceRetrofit_Factory(apiProvider);
  }

  /**
   * Builds the source straight from an api instance.
   */
  public static EventUrlDataSourceRetrofit newInstance(CampaignEventServiceApi api) {
    return new EventUrlDataSourceRetrofit(api);
  }
}
