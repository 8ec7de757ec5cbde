/*
 * Builds RequestEventUrlUseCase for dependency injection. Each get() takes an EventUrlRepository
 * from the provider and wraps it in a new use case; create() and newInstance() are the static
 * entry points.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RequestEventUrlUseCase: a new instance from the providers on each get().
 */
public final class RequestEventUrlUseCase_Factory implements Factory<RequestEventUrlUseCase> {
  private final Provider<? extends EventUrlRepository> repositoryProvider;

  public RequestEventUrlUseCase_Factory(Provider<? extends EventUrlRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestEventUrlUseCase get() {
    // The provider is asked again on every call.
    return newInstance(repositoryProvider.get());
  }

  public static RequestEventUrlUseCase_Factory create(Provider<? extends EventUrlRepository> repositoryProvider) {
    return new RequestEventUrlUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a ready repository.
   */
  public static RequestEventUrlUseCase newInstance(EventUrlRepository repository) {
    return new RequestEventUrlUseCase(repository);
  }
}
