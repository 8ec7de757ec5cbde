/*
 * Wires VideoPlayTimeDataSourceRetrofit into the graph. create() wraps the API provider, and get()
 * resolves that provider and hands the API to newInstance, the only place the constructor is
 * called.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoPlayTimeDataSourceRetrofit: a new instance from the providers on each get().
 */
public final class VideoPlayTimeDataSourceRetrofit_Factory implements Factory<VideoPlayTimeDataSourceRetrofit> {
  /**
   * Resolved on each get() rather than at construction, so the API's own binding decides whether
   * instances share one API.
   */
  private final Provider<? extends VideoEventServiceApi> apiProvider;

  public VideoPlayTimeDataSourceRetrofit_Factory(Provider<? extends VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoPlayTimeDataSourceRetrofit get() {
    return newInstance(apiProvider.get());
  }

  public static VideoPlayTimeDataSourceRetrofit_Factory create(Provider<? extends VideoEventServiceApi> apiProvider) {
    return new VideoPlayTimeDataSourceRetrofit_Factory(apiProvider);
  }

  /**
   * Used by get(), and usable directly by code that already holds an API.
   */
  public static VideoPlayTimeDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoPlayTimeDataSourceRetrofit(api);
  }
}
