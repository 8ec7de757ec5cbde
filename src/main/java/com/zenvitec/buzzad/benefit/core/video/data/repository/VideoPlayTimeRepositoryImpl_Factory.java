/*
 * Lets Dagger build a VideoPlayTimeRepositoryImpl around the data source its provider gives. It
 * calls the provider once per get() and returns a new repository each time.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoPlayTimeRepositoryImpl: a new instance from the providers on each get().
 */
public final class VideoPlayTimeRepositoryImpl_Factory implements Factory<VideoPlayTimeRepositoryImpl> {
  /**
   * Kept until get(); no data source is requested when the factory is made.
   */
  private final Provider<? extends VideoPlayTimeDataSourceRetrofit> dataSourceProvider;

  public VideoPlayTimeRepositoryImpl_Factory(Provider<? extends VideoPlayTimeDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPlayTimeRepositoryImpl get() {
    // Goes through newInstance, so both ways of building give the same repository.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPlayTimeRepositoryImpl_Factory create(Provider<? extends VideoPlayTimeDataSourceRetrofit> dataSourceProvider) {
    return new VideoPlayTimeRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPlayTimeRepositoryImpl newInstance(VideoPlayTimeDataSourceRetrofit dataSource) {
    return new VideoPlayTimeRepositoryImpl(dataSource);
  }
}
