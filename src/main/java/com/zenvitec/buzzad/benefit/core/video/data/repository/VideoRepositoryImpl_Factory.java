/*
 * Lets Dagger build a VideoRepositoryImpl, asking the provider for a data source on every get()
 * and returning a new repository around it.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository;

import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VideoRepositoryImpl: a new instance from the providers on each get().
 */
public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  /**
   * Only stored; the data source is asked for in get().
   */
  private final Provider<? extends VideoDataSourceRetrofit> dataSourceProvider;

  public VideoRepositoryImpl_Factory(Provider<? extends VideoDataSourceRetrofit> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    // Uses newInstance, so a repository made by Dagger and one made directly are built the same
    // way.
    return newInstance(dataSourceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(Provider<? extends VideoDataSourceRetrofit> dataSourceProvider) {
    return new VideoRepositoryImpl_Factory(dataSourceProvider);
  }

  public static VideoRepositoryImpl newInstance(VideoDataSourceRetrofit dataSource) {
    return new VideoRepositoryImpl(dataSource);
  }
}
