/*
 * Wires SendPostbackUseCase into the graph over the concrete VideoPostbackRepositoryImpl. create()
 * only stores the provider, and get() resolves it and calls newInstance, the only place the
 * constructor runs.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase;

import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SendPostbackUseCase: a new instance from the providers on each get().
 */
public final class SendPostbackUseCase_Factory implements Factory<SendPostbackUseCase> {
  /**
   * Resolved on each get(), so the repository's own binding decides whether use cases share one
   * instance.
   */
  private final Provider<? extends VideoPostbackRepositoryImpl> repositoryProvider;

  public SendPostbackUseCase_Factory(Provider<? extends VideoPostbackRepositoryImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPostbackUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SendPostbackUseCase_Factory create(Provider<? extends VideoPostbackRepositoryImpl> repositoryProvider) {
    return new SendPostbackUseCase_Factory(repositoryProvider);
  }

  public static SendPostbackUseCase newInstance(VideoPostbackRepositoryImpl repository) {
    return new SendPostbackUseCase(repository);
  }
}
