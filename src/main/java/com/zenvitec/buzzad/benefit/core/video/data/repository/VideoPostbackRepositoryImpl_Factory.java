/*
 * Lets Dagger build a VideoPostbackRepositoryImpl, asking its provider for the postback data
 * source on each get() and wrapping it in a new repository.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoPostbackRepositoryImpl: a new instance from the providers on each get().
 */
public final class VideoPostbackRepositoryImpl_Factory implements Factory<VideoPostbackRepositoryImpl> {
  /**
   * Not called at construction; only get() asks it for a data source.
   */
  private final Provider<? extends VideoPostbackDataSourceRetrofit> dataSourceProvider;

  public VideoPostbackRepositoryImpl_Factory(Provider<? extends VideoPostbackDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoPostbackRepositoryImpl get() {
    // Shares newInstance with direct callers, so the repository is built one way.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoPostbackRepositoryImpl_Factory create(Provider<? extends VideoPostbackDataSourceRetrofit> dataSourceProvider) {
    return new VideoPostbackRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoPostbackRepositoryImpl newInstance(VideoPostbackDataSourceRetrofit dataSource) {
    return new VideoPostbackRepositoryImpl(dataSource);
  }
}
