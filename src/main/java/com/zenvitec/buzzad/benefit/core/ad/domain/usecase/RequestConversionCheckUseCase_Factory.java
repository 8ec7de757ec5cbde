/*
 * Builds RequestConversionCheckUseCase for dependency injection. get() asks the RewardRepository
 * provider for an instance and passes it to newInstance, so each call builds a new use case around
 * whatever the provider gives.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase;

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RequestConversionCheckUseCase: a new instance from the providers on each get().
 */
public final class RequestConversionCheckUseCase_Factory implements Factory<RequestConversionCheckUseCase> {
  private final Provider<? extends RewardRepository> repositoryProvider;

  public RequestConversionCheckUseCase_Factory(Provider<? extends RewardRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestConversionCheckUseCase get() {
    // Reads the provider at each get(), not once at construction.
    return newInstance(repositoryProvider.get());
  }

  public static RequestConversionCheckUseCase_Factory create(Provider<? extends RewardRepository> repositoryProvider) {
    return new RequestConversionCheckUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, without any provider.
   */
  public static RequestConversionCheckUseCase newInstance(RewardRepository repository) {
    return new RequestConversionCheckUseCase(repository);
  }
}
