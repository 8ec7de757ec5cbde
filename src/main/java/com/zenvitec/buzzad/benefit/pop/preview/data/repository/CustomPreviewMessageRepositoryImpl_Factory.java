/*
 * Builds a CustomPreviewMessageRepositoryImpl from a local config source, a state source, a remote
 * config source and a PopRemoteConfig. get() draws all four from their providers in constructor
 * order and passes them to newInstance, which calls the constructor, so each get() gives a new
 * repository. create() and the constructor only store the providers.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository;

import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageRepositoryImpl_Factory implements Factory {
  public final Provider localConfigSourceProvider;

  public final Provider stateSourceProvider;

  public final Provider remoteConfigSourceProvider;

  public final Provider popRemoteConfigProvider;

  /**
   * Argument order is local config, state, remote config, then pop remote config, and every caller
   * must keep it.
   */
  public CustomPreviewMessageRepositoryImpl_Factory(
      Provider localConfigSourceProvider,
      Provider stateSourceProvider,
      Provider remoteConfigSourceProvider,
      Provider popRemoteConfigProvider) {
    this.localConfigSourceProvider = localConfigSourceProvider;
    this.stateSourceProvider = stateSourceProvider;
    this.remoteConfigSourceProvider = remoteConfigSourceProvider;
    this.popRemoteConfigProvider = popRemoteConfigProvider;
  }

  @Override
  public CustomPreviewMessageRepositoryImpl get() {
    // The local and remote sources share the type CustomPreviewMessageConfigDataSource. Swapping
    // localConfigSourceProvider and remoteConfigSourceProvider still passes both casts but gives
    // the repository its sources the wrong way round, so the order here must match the
    // constructor's.
    return newInstance((CustomPreviewMessageConfigDataSource) localConfigSourceProvider.get(), (CustomPreviewMessageStateDataSource) stateSourceProvider.get(), (CustomPreviewMessageConfigDataSource) remoteConfigSourceProvider.get(), (PopRemoteConfig) popRemoteConfigProvider.get());
  }

  public static CustomPreviewMessageRepositoryImpl_Factory create(
      Provider localConfigSourceProvider,
      Provider stateSourceProvider,
      Provider remoteConfigSourceProvider,
      Provider popRemoteConfigProvider) {
    return new CustomPreviewMessageRepositoryImpl_Factory(localConfigSourceProvider, stateSourceProvider, remoteConfigSourceProvider, popRemoteConfigProvider);
  }

  public static CustomPreviewMessageRepositoryImpl newInstance(
      CustomPreviewMessageConfigDataSource localConfigSource,
      CustomPreviewMessageStateDataSource stateSource,
      CustomPreviewMessageConfigDataSource remoteConfigSource, PopRemoteConfig popRemoteConfig) {
    return new CustomPreviewMessageRepositoryImpl(localConfigSource, stateSource, remoteConfigSource, popRemoteConfig);
  }
}
