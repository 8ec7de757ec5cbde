/*
 * Wires FetchVideoUseCase into the graph over the concrete VideoRepositoryImpl. create() only
 * stores the provider, and get() resolves it and calls newInstance, the only place the constructor
 * runs.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for FetchVideoUseCase: a new instance from the providers on each get().
 */
public final class FetchVideoUseCase_Factory implements Factory<FetchVideoUseCase> {
  /**
   * Resolved on each get(), so the repository's own binding decides whether use cases share it.
   */
  private final Provider<? extends VideoRepositoryImpl> repositoryProvider;

  public FetchVideoUseCase_Factory(Provider<? extends VideoRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchVideoUseCase_Factory create(Provider<? extends VideoRepositoryImpl> repositoryProvider) {
    return new FetchVideoUseCase_Factory(repositoryProvider);
  }

  public static FetchVideoUseCase newInstance(VideoRepositoryImpl repository) {
    return new FetchVideoUseCase(repository);
  }
}
