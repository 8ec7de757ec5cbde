/*
 * Lets Dagger build a VideoDataSourceRetrofit around the VideoEventServiceApi its provider gives,
 * with one provider call and one new data source per get().
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoDataSourceRetrofit: a new instance from the providers on each get().
 */
public final class VideoDataSourceRetrofit_Factory implements Factory<VideoDataSourceRetrofit> {
  /**
   * No api is requested when the factory is made, only in get().
   */
  private final Provider<? extends VideoEventServiceApi> apiProvider;

  public VideoDataSourceRetrofit_Factory(Provider<? extends VideoEventServiceApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoDataSourceRetrofit get() {
    // Builds through newInstance, the same path direct callers use.
    return newInstance(apiProvider.get());
  }

  public static VideoDataSourceRetrofit_Factory create(Provider<? extends VideoEventServiceApi> apiProvider) {
    return new VideoDataSourceRetrofit_Factory(apiProvider);
  }

  public static VideoDataSourceRetrofit newInstance(VideoEventServiceApi api) {
    return new VideoDataSourceRetrofit(api);
  }
}
