/*
 * Wires FetchVideoPlayTimeUseCase into the graph over the concrete VideoPlayTimeRepositoryImpl,
 * not an interface. Swapping the repository therefore means changing this type. get() resolves the
 * provider and calls newInstance.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for FetchVideoPlayTimeUseCase: a new instance from the providers on each get().
 */
public final class FetchVideoPlayTimeUseCase_Factory implements Factory<FetchVideoPlayTimeUseCase> {
  /**
   * Resolved on each get(), so whether use cases share a repository depends on the repository's
   * own binding.
   */
  private final Provider<? extends VideoPlayTimeRepositoryImpl> repositoryProvider;

  public FetchVideoPlayTimeUseCase_Factory(Provider<? extends VideoPlayTimeRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchVideoPlayTimeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that wraps a provider without resolving it yet.
   */
  public static FetchVideoPlayTimeUseCase_Factory create(Provider<? extends VideoPlayTimeRepositoryImpl> repositoryProvider) {
    return new FetchVideoPlayTimeUseCase_Factory(repositoryProvider);
  }

  public static FetchVideoPlayTimeUseCase newInstance(VideoPlayTimeRepositoryImpl repository) {
    return new FetchVideoPlayTimeUseCase(repository);
  }
}
